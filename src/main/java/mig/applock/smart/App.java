package mig.applock.smart;

/**
 * An installed app as the lock list shows it: its title and package name.
 */
public class App {
	private String mTitle;
	private String mPackageName;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String packageName) {
		mPackageName = packageName;
	}
}
