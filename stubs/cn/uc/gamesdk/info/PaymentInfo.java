package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK (not served by any registry here): what the game asks to be paid.
 */
public class PaymentInfo {
	private String customInfo;
	private int serverId;
	private float amount;
	private String transactionNumCP;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public String getCustomInfo() {
		return customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getAmount() {
		return amount;
	}

	public void setTransactionNumCP(String transactionNumCP) {
		this.transactionNumCP = transactionNumCP;
	}

	public String getTransactionNumCP() {
		return transactionNumCP;
	}
}
