package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK (not served by any registry here): the SDK's feature switches.
 */
public class FeatureSwitch {
	private boolean first;
	private boolean second;

	public FeatureSwitch(boolean first, boolean second) {
		this.first = first;
		this.second = second;
	}
}
