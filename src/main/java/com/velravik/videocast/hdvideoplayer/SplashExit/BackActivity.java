/*
 * Shows an exit screen with a grid of other apps, parsed from a JSON list cached in preferences,
 * and a rating dialog on back press. checkExitTime decides between showing the cache and fetching
 * anew. fetchExitData stores a fresh response with its time and calls checkExitTime again.
 * showExitList fills the three static lists that the grid's adapter and click handler read. The
 * exitFetched flag keeps an empty or unusable cache from starting repeated fetches. In the dialog,
 * "no" returns to StartActivity, and "yes" shows ThankYouActivity with the interstitial when it is
 * ready or else closes the task.
 */
package com.velravik.videocast.hdvideoplayer.SplashExit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.velravik.videocast.hdvideoplayer.R;

import util.ImageLoader;

import listeners.InterstitialListener;

import api.AppConfig;
import api.HttpHelper;

import adapter.ExitAdapter;

import helper.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends Activity {
	public Uri selectedUri;
	public GridView gridview;
	public PrefsHelper prefs;
	/**
	 * Whole hours between the saved fetch time and now, truncated toward zero; 0 when the saved
	 * time is missing or unparsable.
	 */
	public int hoursSinceExit;
	public boolean exitFetched = false;
	public boolean exitPending;
	public InterstitialAd interstitialAd;
	/**
	 * Static, so they outlive this activity; they are cleared and refilled only when a cached list
	 * has a non-empty data array, and otherwise keep what an earlier pass stored.
	 */
	public static  ArrayList<String> imageUrls =new ArrayList<String>();
	public static  ArrayList<String> appNames =new ArrayList<String>();
	public static  ArrayList<String> appLinks =new ArrayList<String>();

	/**
	 * Example: saved 10:30:00 and now 16:40:00 give 22,200,000 ms, which divides to 6 hours, so
	 * the cache counts as expired. A saved time later than now gives a negative count and is
	 * treated as expired too.
	 */
	public final void checkExitTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		String formattedDate = df.format(c.getTime());
		String timeSaved=prefs.getString("time_of_get_app_EXIT");
		try {
			// Formatting and then parsing the current time drops its milliseconds, so both sides
			// are compared at whole-second precision.
			Date now = df.parse(formattedDate);
			Date saved = df.parse(timeSaved);

			long diff = now.getTime() - saved.getTime();
			hoursSinceExit = (int) (diff / (1000 * 60 * 60));
		} catch (Exception e) {
			// A missing or malformed saved time lands here, and 0 hours makes the cache look
			// fresh; showExitList then starts a fetch if nothing usable is cached.
			e.printStackTrace();
			hoursSinceExit = 0;
		}

		// Refresh the cached list at most every 6 hours, and only when online
		boolean timeExpired = hoursSinceExit < 0 || hoursSinceExit >= 6;
		boolean isConnected = false;

		if (timeExpired) {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = cm.getActiveNetworkInfo();
			// A connection that is still being set up counts as online.
			isConnected = net != null && net.isConnectedOrConnecting();

			if (isConnected) {
				fetchExitData();
				// Returns so the list is shown only after the fetch; its success callback comes
				// back here with a fresh time and reaches showExitList. If the request fails,
				// onError does nothing and this path shows no list.
				return;
			}
		}

		showExitList();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		interstitialAd.setAdListener(new InterstitialListener(this));
		// Loading starts at creation; the yes button later shows the ad only if it has loaded by
		// then.
		interstitialAd.loadAd(new AdRequest.Builder().build());
		prefs = PrefsHelper.getInstance(this);
		getIntent().hasExtra("fromNotification");

		gridview = (GridView) findViewById(R.id.gvAppList);
		// Must follow the prefs and gridview assignments, since checkExitTime reads prefs and
		// showExitList uses gridview.
		checkExitTime();
	}

	/**
	 * The request runs on a new thread. The success callback stores the response and fetch time,
	 * then re-enters checkExitTime on the UI thread.
	 */
	public final void fetchExitData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String BASE_URL = "exit_6/";
				final String url = BASE_URL + AppConfig.appCode;
				HttpHelper.request("", url, false, new HttpHelper.ResponseCallback() {
					@Override
					public void onSuccess(int statusCode, String response) {
						// This is set before the re-check so that an empty answer or "data" array
						// does not start another fetch from showExitList.
						exitFetched = true;
						System.out.println("Response-"+response);
						System.out.println("Code-"+statusCode);
						// The raw response is stored without checks; a body that is not valid JSON
						// fails later in showExitList, and with exitFetched already true no new
						// fetch follows.
						prefs.putString("exit_json", response);
						Calendar c = Calendar.getInstance();
						String formattedDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(c.getTime());
						// Written with the same pattern that checkExitTime parses, so the next
						// check can read it back.
						prefs.putString("time_of_get_app_EXIT",formattedDate);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								checkExitTime();
							}
						});
					}

					@Override
					public void onError(int statusCode, String response) {
					}
				});
			}
		}).start();
	}


	public final void showExitList() {
		String jsonString = prefs.getString("exit_json");
		// An empty cache starts a fetch; a non-empty one must be an object with a "data" array, or
		// the JSONException is caught and nothing is shown.
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				if (jsonArray.length() > 0) {
					imageUrls.clear();
					appNames.clear();
					appLinks.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject dataObj = jsonArray.getJSONObject(i);

						// A missing key throws here after the lists were cleared, so they stay
						// partly filled and no adapter is set.
						String photo_name = dataObj.getString("application_name");
						String photo_link = dataObj.getString("application_link");
						String photo_icon = dataObj.getString("icon");

						System.out.println("photo_name -"+photo_name);
						System.out.println("photo_link -"+photo_link);
						System.out.println("photo_icon -"+photo_icon);

						// Each icon value is appended to a fixed image base path to form its URL;
						// the three lists stay index-aligned.
						imageUrls.add("http://catalog.example/images/" + photo_icon);
						appNames.add(photo_name);
						appLinks.add(photo_link);

					}
					// This runs on the UI thread, so no grid reads the lists while they are refilled.
					final ExitAdapter adapter = new ExitAdapter(BackActivity.this, appLinks, imageUrls, appNames);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							gridview.setAdapter(adapter);
						}
					});
				} else {
					if (!exitFetched) {
						fetchExitData();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (!exitFetched) {
			fetchExitData();
		}

		// Set on every call, even when no list was loaded, and replaces any earlier listener; it
		// reads the static lists at click time.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Wrap positions past the end of the list back into range
				if( (position/appLinks.size()) >=1)
				{

					// Example: with 5 links, position 12 gives 12 / 5 = 2, so 10 is subtracted and
					// link 2 opens.
					int mod=appLinks.size()*((position/appLinks.size()));
					position=position-mod;

					selectedUri = Uri.parse(appLinks.get(position));
				}
				selectedUri = Uri.parse(appLinks.get(position));
				Intent intent = new Intent(Intent.ACTION_VIEW, selectedUri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					// Reached when no installed app can handle the link's URI.
					Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Replaces the default back behavior: the activity does not finish here, only through the
	 * dialog's buttons.
	 */
	@Override
	public void onBackPressed()
	{
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.thankudialog);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.windowAnimations = R.style.DialogAnimation;
		Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
		Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
		final ImageView smile_1=(ImageView) dialog.findViewById(R.id.smile_1);
		final ImageView smile_2=(ImageView) dialog.findViewById(R.id.smile_2);
		final ImageView smile_3=(ImageView) dialog.findViewById(R.id.smile_3);
		final ImageView smile_4=(ImageView) dialog.findViewById(R.id.smile_4);
		final ImageView smile_5=(ImageView) dialog.findViewById(R.id.smile_5);
		// Tapping face n shows faces 1 to n with their lit drawables a1 to an and the rest with
		// aaaa; faces 4 and 5 also open the store page, and face 3 shows a thank-you toast.
		smile_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoader.loadImage(BackActivity.this,R.drawable.a1,smile_1);
				ImageLoader.loadImage(BackActivity.this,R.drawable.aaaa,smile_2);
				ImageLoader.loadImage(BackActivity.this,R.drawable.aaaa,smile_3);
				ImageLoader.loadImage(BackActivity.this,R.drawable.aaaa,smile_4);
				ImageLoader.loadImage(BackActivity.this,R.drawable.aaaa,smile_5);
			}
		});
		smile_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoader.loadImage(BackActivity.this,R.drawable.a2,smile_2);
				ImageLoader.loadImage(BackActivity.this,R.drawable.a1,smile_1);
				ImageLoader.loadImage(BackActivity.this,R.drawable.aaaa,smile_3);
				ImageLoader.loadImage(BackActivity.this,R.drawable.aaaa,smile_4);
				ImageLoader.loadImage(BackActivity.this,R.drawable.aaaa,smile_5);
			}
		});
		smile_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoader.loadImage(BackActivity.this,R.drawable.a3,smile_3);
				ImageLoader.loadImage(BackActivity.this,R.drawable.a1,smile_1);
				ImageLoader.loadImage(BackActivity.this,R.drawable.a2,smile_2);
				ImageLoader.loadImage(BackActivity.this,R.drawable.aaaa,smile_4);
				ImageLoader.loadImage(BackActivity.this,R.drawable.aaaa,smile_5);
				Toast.makeText(BackActivity.this, "Thank You For given Review..", Toast.LENGTH_LONG).show();
			}
		});
		smile_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoader.loadImage(BackActivity.this,R.drawable.a4,smile_4);
				ImageLoader.loadImage(BackActivity.this,R.drawable.a1,smile_1);
				ImageLoader.loadImage(BackActivity.this,R.drawable.a2,smile_2);
				ImageLoader.loadImage(BackActivity.this,R.drawable.a3,smile_3);
				smile_5.setImageDrawable(getResources().getDrawable(R.drawable.aaaa));
				// The market: scheme with this package's own id opens its store listing when an
				// installed app handles it; otherwise the catch shows the toast.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
				}
			}
		});
		smile_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageLoader.loadImage(BackActivity.this,R.drawable.a5,smile_5);
				ImageLoader.loadImage(BackActivity.this,R.drawable.a1,smile_1);
				ImageLoader.loadImage(BackActivity.this,R.drawable.a2,smile_2);
				ImageLoader.loadImage(BackActivity.this,R.drawable.a4,smile_4);
				smile_3.setImageDrawable(getResources().getDrawable(R.drawable.a3));
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
				}
			}
		});
		btn_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
				// Finishing this activity after starting StartActivity keeps it off the back
				// stack.
				Intent intent=new Intent(BackActivity.this,StartActivity.class);
				startActivity(intent);
				finish();
			}
		});
		btn_yes.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				// When interstitialAd.isLoaded() returns true, ThankYouActivity starts and
				// interstitialAd.show() is called; otherwise the task is closed.
				if (interstitialAd.isLoaded()) {
					Intent intent = new Intent(BackActivity.this, ThankYouActivity.class);
					startActivity(intent);
					if (interstitialAd != null && interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}
				else {
					// finishAffinity finishes this activity and those below it in the task that
					// share its affinity.
					finishAffinity();
				}

			}
		});
		dialog.show();
	}
}
