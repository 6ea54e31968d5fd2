/*
 * Shows the store as a title-less dialog that lists the shared pool's store items, one row per
 * item with name, cost in kills, award text, owned count and an image. onCreateView loads the
 * font, builds the list through StoreListItemAdapter and passes cancel and item taps to
 * storeCallBacks, which the host must assign first. Rows read the font and drawables from the
 * enclosing fragment, and getRelevantImageDrawable calls getActivity(), so rows can be built only
 * while the fragment is attached. StoreTitleComparator orders items by title.
 */
package com.brabetix.zombieapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brabetix.zombieapp.datamodels.StoreItems;
import com.brabetix.zombieapp.delegates.StoreCallBacks;
import com.brabetix.zombieapp.utils.ZombieApp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class StoreFragment extends DialogFragment {

	private StoreListItemAdapter itemListAdapter;
	/**
	 * The host assigns this from outside. Both click listeners call it without a null check, so it
	 * must be set before the user can tap the dialog.
	 */
	public StoreCallBacks storeCallBacks;
	/**
	 * Holds a copy of the shared pool's items made in onCreateView. Item taps look up positions
	 * here, while the adapter reads the pool's list itself.
	 */
	private List<StoreItems> storeItemList;
	private ListView listView;
	private Typeface font;
	/**
	 * Asset name of the font applied to the header, the cancel button and every row's text.
	 */
	private static final String FreckleFace = "FreckleFace-Regular.ttf";
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.store_list, container, false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Loaded before the adapter is created because getView reads this field for every row it
		// builds.
		font = Typeface.createFromAsset(getActivity().getAssets(), FreckleFace);
		// Copying into a new ArrayList fixes the item order and count for tap lookups as they
		// stood when the view was created.
		storeItemList = new ArrayList<StoreItems>(ZombieApp.sharedPool().getStoreItems());
		listView = (ListView)rootView.findViewById(R.id.listView1);
		final TextView storeText = (TextView)rootView.findViewById(R.id.txtStore);
		storeText.setTypeface(font);
		final Button btnCancel = (Button)rootView.findViewById(R.id.btnCancel);
		btnCancel.setTypeface(font);
		// The adapter gets the pool's list directly, not the copy above.
		itemListAdapter = new StoreListItemAdapter(getActivity(), R.layout.store_list_cell, ZombieApp.sharedPool().getStoreItems());
		listView.setAdapter(itemListAdapter);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				storeCallBacks.dismissStore();
				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The ListView position indexes the copy. The item and that same index are handed
				// to the callback.
				final StoreItems storeItem = storeItemList.get(position);
				storeCallBacks.onStoreItemClicked(storeItem, position);
			}
		});
		return rootView;
	}
	
	private class StoreListItemAdapter extends ArrayAdapter<StoreItems> {
		private LayoutInflater inflater;
		private int resource;
		private DecimalFormat precFormatter;
		private DecimalFormat formatter;
		List<StoreItems> storeItemList;

		/**
		 * The objects reference is stored as given, so this adapter's storeItemList and the base
		 * ArrayAdapter refer to the same list.
		 */
		StoreListItemAdapter(Context context, int resourceName, List<StoreItems> objects) {
			super(context, resourceName, objects);
			resource = resourceName;
			inflater = LayoutInflater.from(context);
			storeItemList = objects;
			// Groups whole numbers with the default locale's grouping separator and drops any
			// fraction. For example, 1234567 shows as 1,234,567 where that separator is a comma.
			formatter = new DecimalFormat("#,###,###,###,###,###,###");
			// Keeps at most one decimal and drops a trailing zero: 1.5 shows as 1.5, and 3.0 shows
			// as 3.
			precFormatter = new DecimalFormat("###.#");
		}
		
		@Override
		@SuppressLint("DefaultLocale")
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout userStoreItemView;
			// A new row is inflated on every call; convertView is not reused.
			userStoreItemView = (LinearLayout)inflater.inflate(resource, null);
			final StoreItems storeItem = storeItemList.get(position);
			final TextView txtWeaponName = (TextView)userStoreItemView.findViewById(R.id.txtWeaponName);
			final TextView txtWeaponAward = (TextView)userStoreItemView.findViewById(R.id.txtWeaponAward);
			final TextView txtWeaponPrice = (TextView)userStoreItemView.findViewById(R.id.txtWeaponPrice);
			final TextView txtOwns = (TextView)userStoreItemView.findViewById(R.id.txtOwns);
			
			txtWeaponName.setTypeface(font);
			txtWeaponPrice.setTypeface(font);
			txtWeaponAward.setTypeface(font);
			txtOwns.setTypeface(font);
			
			// An empty or null title leaves the layout's default name text in place.
			if(!TextUtils.isEmpty(storeItem.getTitleName())){
				txtWeaponName.setText(storeItem.getTitleName());
			}
			try
			{
				txtWeaponPrice.setText(formatter.format(storeItem.getCost())+" kills");
			}
			catch(Exception e){
				txtWeaponPrice.setText("0"+" kills");
			}		
			// The title checks ignore case and run before the award check, so these two items
			// never show a kps rate.
			if(storeItem.getTitleName().toLowerCase().equals("double tap")){
				txtWeaponAward.setText("Doubles Kills");
			}
			else if(storeItem.getTitleName().toLowerCase().equals("offline production")){
				// The award is cast to int, so any fraction is dropped before "minutes" is
				// appended.
				txtWeaponAward.setText((int)storeItem.getAward()+" minutes");
			}
			else if(storeItem.getAward()>0){
				txtWeaponAward.setText("adds "+precFormatter.format(storeItem.getAward())+" kps");
			}			
			if(storeItem.getOwns()>0){
				// The count shown is one less than getOwns(), e.g. 3 shows "Owns: 2"; at zero or
				// below the layout's own text stays.
				txtOwns.setText("Owns: "+(storeItem.getOwns()-1));
			}
			final ImageView imageView = (ImageView)userStoreItemView.findViewById(R.id.storeImageView);
			// The item's numeric image id picks the drawable through the switch below.
			imageView.setImageDrawable(getRelevantImageDrawable(storeItem.getImageId()));
			return userStoreItemView;
		}
	}
	
	// Maps a store item's image id to its drawable; unknown ids fall back to the zombie image.
	private Drawable getRelevantImageDrawable(int imageID){
		Drawable imageDrawable;
		switch (imageID) {
			case 1:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.bat);
				break;
			case 2:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.knife);
				break;
			case 3:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.machete);
				break;
			case 4:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.chainsaw);
				break;
			case 5:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.handgun);
				break;
			case 6:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.mone);
				break;
			case 7:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.aksevenfour);
				break;
			case 8:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.monesix);
				break;
			case 9:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.gthreesix);
				break;
			case 10:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.monenine);
				break;
			case 11:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.tank);
				break;
			case 12:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.jet);
				break;
			case 13:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.bomb);
				break;
			case 14:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.doubleatomic);
				break;
			case 15:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.tripleatomic);
				break;
			case 16:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.hydrogenbomb);
				break;
			case 17:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.doublehydrogenbomb);
				break;
			case 18:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.neutronbomb);
				break;
			case 19:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.doubleneutronbomb);
				break;
			case 20:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.spacelaser);
				break;
			case 21:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.monkeysun);
				break;
			case 22:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.doubletap);
				break;
			default:
				imageDrawable = getActivity().getResources().getDrawable(R.drawable.zombie);
				break;
			}
		return imageDrawable;
		
	}
	/**
	 * Compares titles with String.compareTo, which is case-sensitive and puts uppercase before
	 * lowercase, so "Zed" sorts before "axe".
	 */
	public class StoreTitleComparator implements Comparator<StoreItems>{
	    @Override
	    public int compare(StoreItems obj1, StoreItems obj2) {
	        return obj1.getTitleName().compareTo(obj2.getTitleName());
	    }
	}

}
