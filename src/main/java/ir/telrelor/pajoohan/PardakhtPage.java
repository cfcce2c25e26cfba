/*
 * Sells the premium version through BillingService. On create, an already owned premium product
 * records the flag and closes the screen at once. Otherwise the buy button starts a purchase, and
 * its listener either records the flag and closes, or logs and shows buy_failed while the screen
 * stays open.
 */
package ir.telrelor.pajoohan;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import appstore.BillingService;

/**
 * Buys the premium version (search, and the keyword index's titles) through the app store's
 * billing service. A bought product sets Billing.KEY_PREMIUM_VERSION in the "text" preferences.
 */
public class PardakhtPage extends ActionBarActivity {

	BillingService billing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pardakht);

		billing = new BillingService();
		// The early return leaves the buy button unwired, since the screen is already finishing.
		if (billing.isOwned(Billing.SKU_NAME_PREMIUM)) {
			setPremium();
			return;
		}

		findViewById(R.id.buttonBuy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				billing.purchase(Billing.SKU_NAME_PREMIUM,
						new BillingService.OnPurchaseListener() {
							@Override
							public void onPurchase(boolean paid) {
								if (paid) {
									setPremium();
								} else {
									Log.w(Billing.Key_Log, "purchase not paid");
									Toast.makeText(getBaseContext(), R.string.buy_failed,
											Toast.LENGTH_LONG).show();
								}
							}
						});
			}
		});
	}

	void setPremium() {
		Log.i(Billing.Key_Log, "premium version owned");
		// commit writes synchronously, so the flag is stored before finish runs.
		getSharedPreferences("text", 0).edit()
				.putBoolean(Billing.KEY_PREMIUM_VERSION, true).commit();
		Toast.makeText(getBaseContext(), R.string.buy_done, Toast.LENGTH_LONG).show();
		finish();
	}

}
