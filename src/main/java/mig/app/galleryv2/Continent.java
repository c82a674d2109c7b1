package mig.app.galleryv2;

import java.util.ArrayList;

/**
 * An in-app bundle: its name, its features, its price and whether it is bought.
 */
public class Continent {
	String name, price;
	ArrayList<Country> countryList;
	boolean purchased;

	public Continent(String name, ArrayList<Country> countryList, String price, boolean purchased) {
		this.name = name;
		this.countryList = countryList;
		this.price = price;
		this.purchased = purchased;
	}
}
