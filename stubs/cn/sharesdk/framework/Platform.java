/* Stand-in for the ShareSDK share SDK (no network): only what obj_Share calls. */
package cn.sharesdk.framework;

/** A platform to share to, known by its name. */
public class Platform {
	private final String mName;

	Platform(String name) {
		mName = name;
	}

	@Override
	public String toString() {
		return mName;
	}
}
