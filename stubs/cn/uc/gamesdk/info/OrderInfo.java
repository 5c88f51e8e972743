package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK (not served by any registry here): the order of a finished payment.
 */
public class OrderInfo {
	private String orderId;
	private float orderAmount;

	public OrderInfo(String orderId, float orderAmount) {
		this.orderId = orderId;
		this.orderAmount = orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	// The stand-in has no pay ways of its own.
	public int getPayWay() {
		return 0;
	}
}
