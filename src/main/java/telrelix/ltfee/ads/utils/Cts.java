package telrelix.ltfee.ads.utils;

/**
 * Global switches, read from the assets switch file by AdManager.init.
 */
public class Cts {
	/**
	 * Gates every helper.logI and logE line.
	 */
	public static boolean outlog = false;
	public static boolean adDebug = false;
	public static String JomengAdsVesion = "-1.00";
}
