package com.tordaren.fish;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tordaren.fish.handlers.MyMessageHandler;

import java.util.List;

/**
 * Hosts the libGDX game and carries out its platform requests. The game sends numeric codes
 * through myMessage, and the handler acts on them on the main thread.
 */
public class AndroidLauncher extends AndroidApplication implements MyMessageHandler{

	private BillingManager billingManager;

    public boolean adsAllowed = false;
    private Preferences prefs;

	// where advs come from
	private InterstitialAd interstitial;

	private CoreGame shark;

	// which numbers belong to which request
	private final int SHOW_AD = 1;
	/**
	 * These codes must equal the ones CoreGame sends. The two product ids must equal those in
	 * BillingManager.
	 */
	private final int QUERYPURCHASEDITEMS = 2;
	private final int PURCHASE_AD_BLOCK = 3;
	private final int PURCHASE_CHEST_OF_GEMS = 4;
	private final String PURCHASE_AD_BLOCK_ID = "sharkfish_remove_ads";
	private final String PURCHASE_CHEST_OF_GEMS_ID = "sharkfish_buy_chestofgems";
	private final int RATE_OUR_APP = 5;

	@Override
	protected void onCreate (Bundle savedInstanceState) {

		// keep screen always on while in the game
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);

		AndroidApplicationConfiguration GLConfig = new AndroidApplicationConfiguration();

		shark=new CoreGame(this);

		View gameView = initializeForView(shark, GLConfig);
		layout.addView(gameView);

		setContentView(layout);

		// BillingManager reads Gdx preferences in its constructor, so it has to be built after
		// initializeForView has set Gdx.app.
		billingManager = new BillingManager(this, shark);

		prefs = Gdx.app.getPreferences("FishSharkGame");

		// Defaults to true, so ads run until an ad-block purchase writes false under the same key.
		adsAllowed = prefs.getBoolean("adsAllowed", true);

		// interstitial ad
		interstitial = new InterstitialAd(this);
		// if ads are allowed
		if (adsAllowed == true) {

			// The ad unit is set and loaded only while ads are allowed. Otherwise nothing is ever
			// loaded.
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);

		}

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				// Reloads right after a close so the next SHOW_AD finds an ad ready.
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}
		});

	}

	// Android 8 and later refuse a vibration of 0 ms, which the game asks for when vibration is off.
	@Override
	public AndroidInput createInput(Application activity, Context context, Object view, AndroidApplicationConfiguration config) {
		return new DefaultAndroidInput(activity, context, view, config) {
			@Override
			public void vibrate(int milliseconds) {
				if (milliseconds > 0) super.vibrate(milliseconds);
			}
		};
	}

	@Override
	public void myMessage(int what) {
		// myMessage is called from the game's render thread. This handler was created while the
		// activity was constructed on the main thread, so the ad and billing calls below run
		// there.
		handler.sendEmptyMessage(what);
	}


	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {

			// The purchase query runs first and returns synchronously, so the ads check below
			// already sees any ad block it found. adsAllowed only ever goes from true to false
			// here.
			if (msg.what == QUERYPURCHASEDITEMS) {
				billingManager.queryPurchasedItems();
			}

			// ads were removed by a purchase
			if (!billingManager.checkIfAdsAllowed() && adsAllowed) {
					adsAllowed = false;
			}

			if (msg.what == SHOW_AD && adsAllowed) {

				if (interstitial.isLoaded()) {
                    interstitial.show();
				} else {
					// With no ad ready, this request is dropped rather than queued. The load only
					// prepares for a later SHOW_AD.
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
				}

			}

			if (msg.what == PURCHASE_AD_BLOCK) {
				billingManager.purchaseItem(PURCHASE_AD_BLOCK_ID);
			}

            if (msg.what == PURCHASE_CHEST_OF_GEMS) {
                billingManager.purchaseItem(PURCHASE_CHEST_OF_GEMS_ID);
            }

            //rate our app
			if (msg.what == RATE_OUR_APP) {

				// The application context is not an activity, which is why openAppPage adds
				// FLAG_ACTIVITY_NEW_TASK on both paths.
				openAppPage(getApplicationContext(),getApplicationContext().getPackageName());

			}

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		billingManager.destroyBillingClient();
	}

	/**
	 * Opens the app's detail page in the Play Store app,
	 * or in the browser if the Play Store app is not available
	 */
	public static void openAppPage(Context context, String packageName) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		String url = "market://details?id=" + packageName;
		intent.setData(Uri.parse(url));

		boolean success = false;

		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> activities = packageManager.queryIntentActivities(
				intent, 0);
		for (ResolveInfo activity : activities) {
			if (!activity.activityInfo.applicationInfo.packageName
					.equals("com.android.vending")) {
				continue;
			}
			ComponentName name = new ComponentName(
					activity.activityInfo.applicationInfo.packageName,
					activity.activityInfo.name);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// CLEAR_TOP together with SINGLE_TOP reuses a store page that is already open instead
			// of stacking another.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setComponent(name);
			context.startActivity(intent);
			success = true;
			break;
		}
		// fall back to the web page
		if (!success) {
			intent = new Intent(Intent.ACTION_VIEW);
			url = "https://play.google.com/store/apps/details?id="
					+ packageName;
			intent.setData(Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

}
