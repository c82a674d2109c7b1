package mig.myprogress;

/**
 * One hidden image or video: its row id, the stored media data ("key=value;" pairs), its type
 * and its thumbnail.
 */
public class Row {
	public long _id;
	public String Data;
	public String Type;
	public byte[] Thumb;
}
