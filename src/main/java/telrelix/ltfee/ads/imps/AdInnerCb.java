package telrelix.ltfee.ads.imps;

import java.util.ArrayList;

/**
 * 广告结果回调: 3 rewarded, 0 failed or no ad, -1 cancelled; params start with the adid.
 */
public interface AdInnerCb {
	/**
	 * PaymentJoy turns 3 into its done code and every other result into failed.
	 */
	void InnerResult(int result, ArrayList<String> params);
}
