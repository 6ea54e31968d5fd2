/*
 * Runs the tap-to-score game screen: each tap on the touch view adds the per-tap score to a shared
 * total kept in ZombieApp.sharedPool(), a one-second timer adds any purchased per-second award,
 * and a store dialog sells upgrades through the StoreCallBacks methods. State lives in the shared
 * pool while the screen is shown and is written to PreferenceManager on pause, stop, every score
 * change and every purchase. onResume rebuilds it in a fixed order: it reloads the score and
 * award, adds the time-based award recorded under kAwardTimeFromService, loads or upgrades the
 * store, then restarts the timer. onPause stops the timer and hands any purchased offline minutes
 * to the ZombieService.
 */
package com.brabetix.zombieapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.brabetix.zombieapp.datamodels.StoreItems;
import com.brabetix.zombieapp.delegates.StoreCallBacks;
import com.brabetix.zombieapp.service.ServiceManager;
import com.brabetix.zombieapp.service.ZombieService;
import com.brabetix.zombieapp.utils.AppRater;
import com.brabetix.zombieapp.utils.PreferenceManager;
import com.brabetix.zombieapp.utils.StoreParser;
import com.brabetix.zombieapp.utils.ZombieApp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("DefaultLocale")
public class GamePlayActivity extends FragmentActivity implements StoreCallBacks
{

	public static final String TAG = "zomb";
	private static final String FreckleFace = "FreckleFace-Regular.ttf";
	/**
	 * Built by initializeFormatter; setGameScore uses it to show the total with thousands grouping
	 * and one decimal.
	 */
	private DecimalFormat formatter;
	private TextView score;
	private TextView kps;

	private Animation animFadein;
	private ServiceManager zombieService;
	private Typeface font;
	private TextView animTextView;

	public static final String kAppLoadingFirstTime = "kAppLoadingFirstTime";
	public static final String kAppVersion = "kAppVersion";
	private static final String kScore = "totalKILLS";
	private static final String kIsBiggerView = "bigZombie";
	private static final String kStore = "store";

	public static final String kAward = "award";
	public static final String kAwardTimeFromService = "kAwardTimeFromService";
	public static final String kKillsToAddPerTap = "kKillsToAddPerTap";

	/**
	 * Kills added each second by the award timer; stored as a string under kAward and restored in
	 * onResume, with 0 meaning no timer.
	 */
	private double awardToBeAdded;

	private Timer _awardTimer;
	/**
	 * Purchased offline production minutes, accumulated per purchase and stored under
	 * "OfflineProductionTime"; sent to the service in onPause when above zero.
	 */
	private long _offlineProductionMinutes = 0;

	/**
	 * Non-null while the store dialog is open, so the store button cannot open a second one;
	 * dismissStore clears it.
	 */
	private StoreFragment storeFragment;

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The "bigger head" purchase sets this flag and restarts the activity, so the layout
		// choice only happens here.
		boolean isNewUIPurchased = PreferenceManager.getBoolean(
				getApplicationContext(), kIsBiggerView, false);
		if (!isNewUIPurchased)
		{
			setContentView(R.layout.activity_gameplay);
			
		}
		else
		{
			setContentView(R.layout.activity_gameplay_bigger);
		}
		Log.i(TAG, "onCreate");
		zombieService = new ServiceManager(this, ZombieService.class,
				new Handler()
				{
					@Override
					public void handleMessage(Message message)
					{
						// Both service messages are consumed without action; anything else goes to
						// the default Handler behaviour.
						switch (message.what)
						{
							// the resume and offline timer messages need no handling here
							case ZombieService.TimeExpired:
							case ZombieService.TimeStarted:
								break;
							default:
								super.handleMessage(message);
								break;
						}
					}
				})
		{
			@Override
			public void onServiceAttached()
			{
				Log.i(TAG, "service attached");
			}
		};
		// A service left running from an earlier instance is stopped first, so start() always
		// begins with this activity's handler.
		if (zombieService != null && zombieService.isRunning())
		{
			zombieService.stop();
		}
		zombieService.start();
		
		// Runs after setContentView, because loadViews looks up views from whichever layout was
		// chosen.
		loadViews();
	}

	private void loadViews()
	{
		initializeFormatter();
		// Reads the saved score into the pool before the score label is first filled in.
		getScore();
		font = Typeface.createFromAsset(getAssets(), FreckleFace);
		score = (TextView) findViewById(R.id.score);
		score.setTypeface(font);
		kps = (TextView)findViewById(R.id.textKPS);
		kps.setTypeface(font);
		// Stays hidden until startSchedulerForAward finds a positive award.
		kps.setVisibility(View.GONE);

		animTextView = (TextView) findViewById(R.id.animTextView);
		animTextView
				.setText("+" + String.valueOf(ZombieApp.sharedPool().scorePerTap));
		score.setText(String.valueOf(ZombieApp.sharedPool().totalKills) + " KILLS");
		animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);

		final TextView touch = (TextView) findViewById(R.id.touch);
		final ImageView store = (ImageView) findViewById(R.id.store);
		
		touch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v)
			{

				startAnimation();
			}
		});
		
		
		store.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(storeFragment == null)
				{
						// When the pool has no store items yet, this tap only parses and caches
						// them; the dialog opens on the next tap.
						if(ZombieApp.sharedPool().getStoreItems() != null && ZombieApp.sharedPool().getStoreItems().size() > 0)
						{
								FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
								storeFragment = new StoreFragment();
								storeFragment.storeCallBacks = GamePlayActivity.this;
								// Not cancelable, so the dialog closes only through dismissStore,
								// which also resets storeFragment.
								storeFragment.setCancelable(false);
								storeFragment.show(ft, "catDialog");
						}
						else
						{
								List<StoreItems> storeItems = StoreParser.parseStoreData(getApplicationContext());
								ZombieApp.sharedPool().setStoreItems(storeItems);
						}
				}
				
			}
		});
	}

	private void initializeFormatter()
	{
		try
		{
			// Groups digits by thousands and shows at most one decimal, e.g. 1234567.89 becomes
			// "1,234,567.9" with the default locale's symbols.
			formatter = new DecimalFormat("#,###,###,###,###,###,###,###,###,###,###.#");
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Points are added in onAnimationStart rather than on the click itself, so the score rises as
	 * the "+n" label starts moving.
	 */
	protected void startAnimation()
	{

		final TextView txtanimTextView = (TextView) findViewById(R.id.animTextView);
		txtanimTextView.setTypeface(font);
		txtanimTextView.setVisibility(View.VISIBLE);
		txtanimTextView.startAnimation(animFadein);
		animFadein.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
				ZombieApp.sharedPool().totalKills += ZombieApp.sharedPool().scorePerTap;
				animTextView
						.setText("+" + String.valueOf(ZombieApp.sharedPool().scorePerTap));
				setGameScore();
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				txtanimTextView.setVisibility(View.INVISIBLE);
				// Setting GONE after INVISIBLE leaves the label out of the layout until the next
				// tap makes it visible again.
				txtanimTextView.setVisibility(View.GONE);
				txtanimTextView.clearAnimation();

			}
		});
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Log.i(TAG, "onPause");
		// The timer is cancelled and state saved before the service is told to start counting
		// offline time.
		saveGameStateOnActivityClosed();
		SendMessageToServiceToStartTimer();
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		Log.i(TAG, "onStop");
	    EasyTracker.getInstance(this).activityStop(this);
	  
		// Saves again here as well as in onPause, using the same preference keys.
		saveGameStateOnActivityClosed();
	}
	
	@Override
	protected void onDestroy()
	{
		Log.i(TAG, "onDestroy");
		super.onDestroy();
		
	}

	/**
	 * Cancelling the timer first means no tick changes the total after the save; onResume starts a
	 * new timer.
	 */
	private void saveGameStateOnActivityClosed()
	{
		if (_awardTimer != null)
		{
			_awardTimer.cancel();
			_awardTimer = null;
		}
		saveGameState();
	}

	/**
	 * Writes the score, the per-second award, the per-tap score and the pool's serialized store
	 * under separate keys; any failure drops the remaining writes silently.
	 */
	private void saveGameState()
	{
		try
		{
			saveScoreStatePerTap();
			PreferenceManager.putString(getApplicationContext(), kAward, String.valueOf(awardToBeAdded));
			PreferenceManager.putLong(getApplicationContext(), kKillsToAddPerTap, ZombieApp.sharedPool().scorePerTap);
			PreferenceManager.putString(getApplicationContext(), kStore, ZombieApp.sharedPool().saveGameState(this));
		}
		catch (Exception e)
		{

		}

	}

	private void saveScoreStatePerTap()
	{
		try
		{
			// The total is a double, so it is saved as a string and parsed back in getScore.
			PreferenceManager.putString(getApplicationContext(), kScore, String.valueOf(ZombieApp.sharedPool().totalKills));
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Adds rate × time to the total: with an award of 2.5 and a time of 10 it adds 25; with no
	 * award it uses the saved per-tap score (default 1), so 10 gives 10.
	 */
	private void caculateAwardsToAddInTotalScore(double time)
	{
		Log.i(TAG, "ZombieApp.sharedPool().totalKills :::: "
				+ ZombieApp.sharedPool().totalKills);
		if (awardToBeAdded > 0)
		{

			ZombieApp.sharedPool().totalKills += awardToBeAdded * time;
		}
		else
		{
			double scorePerTap = PreferenceManager.getLong( getApplicationContext(), kKillsToAddPerTap, 1);
			ZombieApp.sharedPool().totalKills += scorePerTap * time;
		}

		Log.i(TAG, "After service score sadded::: "
								+ ZombieApp.sharedPool().totalKills);
	}

	@Override
	protected void onResume()
	{
		Log.i(TAG, "onResume");
		super.onResume();
		try
		{
			if (zombieService != null)
			{
				if (zombieService.isRunning())
				{
					// tell the service the app is in the foreground again
					zombieService.send(Message.obtain(null,
							ZombieService.TimeExpired, 0, 0));
				}
			}
		}
		catch (RemoteException e)
		{
		}
		initializeFormatter();
		getScore();
		try
		{

			String awardToBeAdd = PreferenceManager.getString(getApplicationContext(), kAward, "0");
			// A non-numeric saved award resets both the award and the offline minutes to 0 in the
			// catch.
			awardToBeAdded = Double.valueOf(awardToBeAdd);
			_offlineProductionMinutes = PreferenceManager.getLong(getApplicationContext(), "OfflineProductionTime", 0);
			
		}
		catch (Exception e)
		{
			awardToBeAdded = 0;
			_offlineProductionMinutes = 0;
		}
		try
		{
			Log.i(TAG, "onCreate()---awardsFromService::: "+ PreferenceManager.getLong(getApplicationContext(), kAwardTimeFromService, 0));
			// Runs after getScore, so the time award is added to the freshly loaded total rather
			// than being overwritten by it.
			caculateAwardsToAddInTotalScore(PreferenceManager.getLong(getApplicationContext(), kAwardTimeFromService, 0));
		}
		catch (Exception e)
		{
		}
		int version = getVersion(this);
		boolean firstTimeAppLoading = PreferenceManager.getBoolean(getApplicationContext(), kAppLoadingFirstTime, false);
		// First launch: marks the app as loaded, stores the version code and builds the store from
		// StoreParser instead of from saved state.
		if (!firstTimeAppLoading)
		{
			try
			{
				PreferenceManager.putBoolean(getApplicationContext(), kAppLoadingFirstTime, true);
				PreferenceManager.putInt(getApplicationContext(), kAppVersion, version);
				List<StoreItems> storeItems = StoreParser.parseStoreData(this);
				ZombieApp.sharedPool().setStoreItems(storeItems);
				// Only a positive per-tap value from resources is saved; otherwise nothing is
				// written and the read after this block falls back to 1.
				if (getScorePerTapFromStringsXml() > 0)
				{
					ZombieApp.sharedPool().scorePerTap = getScorePerTapFromStringsXml();
					PreferenceManager.putLong(getApplicationContext(), kKillsToAddPerTap, ZombieApp.sharedPool().scorePerTap);
				}
				else
				{
					ZombieApp.sharedPool().scorePerTap = getScorePerTapFromStringsXml();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			int appVersion = PreferenceManager.getInt(getApplicationContext(),kAppVersion, 1);
			// Same version code: the saved store JSON is loaded as is; a different code merges the
			// saved store with the newly parsed one.
			if(appVersion ==version)
			{
					// dont do anything . load up app.
				loadGameState();
			}
			else
			{
				// here get the values from xml paraser and set val from shared prefs.
				PreferenceManager.putInt(getApplicationContext(),kAppVersion, version);
				upgradeGameState(); 
			}
		}

		// The saved per-tap score is applied last, overriding whatever the branches above set in
		// the pool.
		ZombieApp.sharedPool().scorePerTap = PreferenceManager.getLong(getApplicationContext(), kKillsToAddPerTap, 1);
		setGameScore();
		startSchedulerForAward();
	}

	/**
	 * Parses R.string.scorePerTap as an integer and returns 1 when it cannot be read or parsed.
	 */
	private int getScorePerTapFromStringsXml()
	{
		int scorePerTap = 1;
		try
		{
			 scorePerTap = Integer.valueOf(getResources().getString(R.string.scorePerTap));
		}
		catch (Exception e)
		{
		}
		
		return scorePerTap;
	}

	/**
	 * Merges the saved store into the parsed one by image id, keeps items found in only one list,
	 * and puts the result in the pool.
	 */
	private void upgradeGameState()
	{
		try
		{
			List<StoreItems> newStoreItems = StoreParser.parseStoreData(this);
			List<StoreItems> previousStoreItems = new ArrayList<StoreItems>();
			try
			{
				String storeJsonStr = PreferenceManager.getString(getApplicationContext(), kStore, "");
				// If the saved JSON cannot be converted, previousStoreItems stays empty and the
				// result is just the new store.
				previousStoreItems =  StoreParser.convertJsonArrayToList(storeJsonStr);
			}
			catch (Exception e)
			{
			}
			
			List<StoreItems> updatedStoreItems = new ArrayList<StoreItems>();
			List<StoreItems> tempNewStoreItems = new ArrayList<StoreItems>(newStoreItems);
			List<StoreItems> tempPrevStoreItems = new ArrayList<StoreItems>(previousStoreItems);
			
			// keep the owned count and cost of items that exist in both the saved and the new store
			for (StoreItems prevStoreItem : previousStoreItems)
			{
				for(StoreItems newStoreItem : newStoreItems)
				{
					// A match keeps the player's cost and owned count from the saved item and
					// takes the cost factor, title and award from the new one; e.g. a saved item
					// owned 3 times at cost 40 keeps 3 and 40 under its new title.
					if(prevStoreItem.getImageId() == newStoreItem.getImageId())
					{
						StoreItems storeItem = new StoreItems();
						storeItem.setImage(newStoreItem.getImageId());
						storeItem.setCfactor(newStoreItem.getCostFactor());
						storeItem.setCost(prevStoreItem.getCost());
						storeItem.setOwn(prevStoreItem.getOwns());
						storeItem.setTitle(newStoreItem.getTitleName());
						storeItem.setAward(newStoreItem.getAward());
						updatedStoreItems.add(storeItem);
						
						// Matched entries come out of the working copies, so only unmatched ones
						// are appended afterwards.
						tempNewStoreItems.remove(newStoreItem);
						tempPrevStoreItems.remove(prevStoreItem);
					}
				}
			}
			// Saved items come first, then new items with no saved counterpart.
			updatedStoreItems.addAll(tempPrevStoreItems);
			updatedStoreItems.addAll(tempNewStoreItems);
			ZombieApp.sharedPool().setStoreItems(updatedStoreItems);
		}
		catch (Exception e)
		{
			Toast.makeText(getApplicationContext(), "Your game state is corrupt. Clean your data.", Toast.LENGTH_SHORT).show();
		}
		
		
	}

	private void loadGameState()
	{
		try
		{
				String storeJsonStr = PreferenceManager.getString(getApplicationContext(), kStore, "");
				ZombieApp.sharedPool().loadGameState(this, storeJsonStr);
			
		}
		catch (Exception e)
		{
			
		}
		
	}

	/**
	 * Can be called from the timer's thread and from UI callbacks, so the label update is always
	 * posted to the UI thread.
	 */
	private void setGameScore()
	{

		// The view update is posted to the UI thread. The score is saved on every tap and every
		// timer tick.
		GamePlayActivity.this.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				String scoreString = formatter
						.format(ZombieApp.sharedPool().totalKills);
				score.setText(scoreString + " KILLS");
				saveScoreStatePerTap();
			}

		});

	}

	/**
	 * Missing or empty values leave the pool total unchanged; an unparseable value resets it to 0.
	 */
	private void getScore()
	{
		try
		{
			String score = PreferenceManager.getString(getApplicationContext(), kScore, "0.0");
			if (score != null && !TextUtils.isEmpty(score))
			{
				ZombieApp.sharedPool().totalKills = Double.valueOf(score);
			}
		}
		catch (Exception e)
		{
			ZombieApp.sharedPool().totalKills = 0.0;
		}
	}

	@Override
	public void dismissStore()
	{
		if(storeFragment != null && storeFragment.isAdded())
		{
			storeFragment.dismiss();
			storeFragment = null;
		}
		
	}

	@Override
	public void onStoreItemClicked(StoreItems storeItem, int location)
	{
		// Purchase effects are chosen by lower-cased title; any title not listed below counts as a
		// per-second award.
		if(ZombieApp.sharedPool().canBuy(storeItem, location))
		{
			dismissStore();
			if(storeItem.getTitleName().toLowerCase().equals("bigger head"))
			{
				PreferenceManager.putBoolean(getApplicationContext(), kIsBiggerView, true);
				// State is saved before finish() so the new instance, which picks the bigger
				// layout in onCreate, reads the current score.
				saveGameStateOnActivityClosed();
				finish();
				
				Intent intent = new Intent(GamePlayActivity.this, GamePlayActivity.class);
				startActivity(intent);
			}
			else if(storeItem.getTitleName().toLowerCase().equals("double tap"))
			{
				// Multiplies rather than adds: a per-tap score of 2 with an award of 2 becomes 4;
				// onResume later reloads this value from kKillsToAddPerTap, which saveGameState
				// writes.
				ZombieApp.sharedPool().scorePerTap = ZombieApp.sharedPool().scorePerTap * (long) storeItem.getAward();
				animTextView.setText("+" + String.valueOf(ZombieApp.sharedPool().scorePerTap));
			}
			else if(storeItem.getTitleName().toLowerCase().equals("offline production"))
			{
				long offlineProductionMinutes = (long) storeItem.getAward();
				_offlineProductionMinutes += offlineProductionMinutes;
				PreferenceManager.putLong(getApplicationContext(),
						"OfflineProductionTime",
						_offlineProductionMinutes);
			}
			else
			{
				awardToBeAdded +=  storeItem.getAward();
				String awardsToBeAdd =  String.valueOf(awardToBeAdded) ;
                // keep one decimal place
                if(awardsToBeAdd.contains("."))
                {
                    // Cuts the string to one digit after the point, so 0.1 + 0.2, shown as
                    // 0.30000000000000004, becomes 0.3.
                    awardToBeAdded = Double.valueOf(awardsToBeAdd.substring(0, awardsToBeAdd.lastIndexOf(".") + 2));
                }


				// Restarts the timer so the new rate and the kps label take effect at once.
				startSchedulerForAward();
			}
			
			
			setGameScore();
		}
		else
		{
			Toast.makeText(this, "You do not have enough kills to buy this item.", Toast.LENGTH_SHORT).show();
		}

		// Runs whether or not the purchase succeeded.
		saveGameState();
	}

	private void startSchedulerForAward()
	{
		// Any existing timer is cancelled first, so at most one timer adds awards.
		if (_awardTimer != null)
		{
			_awardTimer.cancel();
			_awardTimer = null;
		}
		// With no award the kps label keeps its earlier state and no timer runs.
		if(awardToBeAdded <=0)
		{
			return;
		}
		// For an award of 2.5 this shows "adds 2.5 kps".
		kps.setText("adds " +awardToBeAdded + " kps");
		kps.setVisibility(View.VISIBLE);
		
		_awardTimer = new Timer();
		
		// Fires immediately and then every second at a fixed rate. Each tick adds the whole
		// per-second award on the UI thread, where taps and purchases change the total too.
		_awardTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ZombieApp.sharedPool().totalKills += awardToBeAdded;
						setGameScore();
					}
				});
			}
		}, 0, 1 * 1000L);
	}

	/**
	 * Returns the package's versionCode, or 0 if the package cannot be found.
	 */
	public int getVersion(Context context)
	{
		int i = 0;
		try
		{
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			i = pInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{

		}
		return i;
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		 EasyTracker.getInstance(this).activityStart(this);
		AppRater.app_launched(this);
		Log.i(TAG, "onStart");
	}
	
	/**
	 * Asks for confirmation before leaving; only the positive button finishes the activity.
	 */
	@Override
	public void onBackPressed() {
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	                finish();
	                break;

	            case DialogInterface.BUTTON_NEGATIVE:
	                //No button clicked
	                break;
	            }
	        }
	    };

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("Are you sure you want to quit.").setPositiveButton("Yes", dialogClickListener)
	        .setNegativeButton("No", dialogClickListener).show();
	}
	
	private void SendMessageToServiceToStartTimer()
	{
		Log.i(TAG, "SendMessageToServiceToStartTimer()");
		// Minutes are sent as the message's first int argument, so the long is cast to int.
		if (_offlineProductionMinutes > 0)
		{
			try
			{
				// hand the purchased offline production minutes to the service
				zombieService.send(Message.obtain(null,
						ZombieService.TimeStarted,
						(int) _offlineProductionMinutes, 0));
				Log.i(TAG, "SendMessageToServiceToStartTimer() sent");
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				Log.i(TAG, "SendMessageToServiceToStartTimer() failed");
			}
		}
	}
	
	
}
