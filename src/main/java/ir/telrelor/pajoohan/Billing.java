/*
 * Holds shared constants for in-app purchase: a product identifier, preference keys such as the
 * premium flag, and a billing key.
 */
package ir.telrelor.pajoohan;

public class Billing {

	public static final String SKU_NAME_PREMIUM = "ahadith.pezeshki";
	public static final String KEY_PREMIUM_VERSION = "showdrawer";
	public static final String Key_Log = "LogBuyDoron";
    public static final String PUBLIC_KEY = "YOUR_BILLING_PUBLIC_KEY";

}
