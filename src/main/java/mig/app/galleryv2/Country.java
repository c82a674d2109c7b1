package mig.app.galleryv2;

/**
 * One feature of an in-app bundle: its name, its free limit and its feature code.
 */
public class Country {
	String name, limit;
	int code;

	public Country(String name, String limit, int code) {
		this.name = name;
		this.limit = limit;
		this.code = code;
	}
}
