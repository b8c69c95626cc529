/*
 * Main screen: keeps the working list of coordinates, shows it through a CoordinateArrayAdapter
 * and opens the other screens from the options menu. AddCord is started for a result both for
 * adding and, from the long-press menu, for editing; ImportCords is started for a result that
 * replaces the list; CordGraph and ExportCords receive the list as an intent extra.
 * onActivityResult applies returned data by request code, and each change to the list is followed
 * by notifyDataSetChanged and, where the size changes, updateInfoTextField.
 */
package com.fenvinex;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.util.Coordinate;
import com.fenvinex.util.CoordinateArrayAdapter;

import java.util.ArrayList;

public class CordList extends ListActivity {

	/**
	 * The adapter was built over this very list object, so it must be changed in place, never
	 * reassigned.
	 */
	public ArrayList<Coordinate> mCordList = new ArrayList<Coordinate>();
	/**
	 * Request codes that tell onActivityResult which screen is answering.
	 */
	private static final int ADD_CORD_IDENTIFIER = 0;
	private static final int EDIT_CORD_IDENTIFIER = 1;
	private static final int IMPORT_CORDS_IDENTIFIER = 2;
	public static final String CORD_LIST_KEY = "cordListKey";
	public static final String LAST_BASIS_KEY = "lastBasis";
	public static final String POSITION_OF_EDIT_CORD = "positionOfEdit";
	private static final int CONTEXT_MENU_EDIT = 0;
	private static final int CONTEXT_MENU_DELETE = 1;

	ArrayAdapter<Coordinate> mArrayAdapter;

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		setContentView(R.layout.cord_list);

		mArrayAdapter = new CoordinateArrayAdapter(this, R.layout.cord_list_item,
				mCordList);
		setListAdapter(mArrayAdapter);
		registerForContextMenu(getListView());
		updateInfoTextField();
		// Replaces the listener set by registerForContextMenu, so these two items form the
		// long-press menu; their ids are handled in onContextItemSelected.
		getListView()
				.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
					@Override
					public void onCreateContextMenu(ContextMenu pContextMenu,
							View pView, ContextMenu.ContextMenuInfo pContextMenuInfo) {
						pContextMenu.add(0, CONTEXT_MENU_EDIT, 0, R.string.edit);
						pContextMenu.add(0, CONTEXT_MENU_DELETE, 0,
								R.string.delete);
					}
				});
	}

	@Override
	public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		// Any other code, such as the RESULT_CANCELED left by AddCord on bad input, changes
		// nothing.
		if (pResultCode == RESULT_OK) {
			Coordinate lCoordinate = pData
					.getParcelableExtra(AddCord.CORD_RESULT_KEY);

			if (pRequestCode == ADD_CORD_IDENTIFIER) {
				mCordList.add(lCoordinate);
				mArrayAdapter.notifyDataSetChanged();
				updateInfoTextField();
			} else if (pRequestCode == EDIT_CORD_IDENTIFIER
					&& pData.hasExtra(POSITION_OF_EDIT_CORD)) {
				// The index is the one editCoordinate sent to AddCord, echoed back in the result.
				mCordList.set(pData.getIntExtra(POSITION_OF_EDIT_CORD, -1),
						lCoordinate);
				mArrayAdapter.notifyDataSetChanged();
			} else if (pRequestCode == IMPORT_CORDS_IDENTIFIER) {
				// An import replaces the whole list rather than appending; a null list keeps the
				// current one and shows an error.
				ArrayList<Coordinate> lCoordinates = pData.getParcelableArrayListExtra(ImportCords.CORDLIST_RESULT_KEY);
				if(lCoordinates != null){
					mCordList.clear();
					mCordList.addAll(lCoordinates);
					mArrayAdapter.notifyDataSetChanged();
					updateInfoTextField();
					Toast.makeText(this, R.string.importOk, Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(this, R.string.importError, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		getMenuInflater().inflate(R.menu.main_menu, pMenu);
		return true;
	}

	/**
	 * Picks the hint above the list: new-coordinate info while empty, the your-coordinates heading
	 * otherwise; call after any change in size.
	 */
	private void updateInfoTextField() {
		if (mCordList.size() == 0)
			((TextView) findViewById(R.id.infoTextField))
					.setText(R.string.newCoordinateInfo);
		else
			((TextView) findViewById(R.id.infoTextField))
					.setText(R.string.yourCoordinates);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		boolean lSuccess = true;

		switch (pItem.getItemId()) {
		case R.id.newCoordinateButton: {
			Intent lIntent = new Intent();
			lIntent.setClassName(AddCord.class.getPackage().getName(),
					AddCord.class.getName());

			// if there is already a cord in list pass the basis of the last one
			// in order to help the user to add a cord
			if (mCordList.size() > 0)
				lIntent.putExtra(LAST_BASIS_KEY, mCordList.get(
						mCordList.size() - 1).getBasis());
			startActivityForResult(lIntent, ADD_CORD_IDENTIFIER);
			break;
		}
		case R.id.viewGraphButton: {
			Intent lIntent = new Intent();
			lIntent.putExtra(CORD_LIST_KEY, mCordList);
			lIntent.setClassName(CordGraph.class.getPackage().getName(),
					CordGraph.class.getName());
			startActivity(lIntent);
			break;
		}
		case R.id.exportCordsButton: {
			Intent lIntent = new Intent();
			lIntent.putExtra(CORD_LIST_KEY, mCordList);
			lIntent.setClassName(ExportCords.class.getPackage().getName(),
					ExportCords.class.getName());
			startActivity(lIntent);
			break;
		}
		case R.id.importCordsButton: {
			Intent lIntent = new Intent();
			lIntent.setClassName(ImportCords.class.getPackage().getName(),
					ImportCords.class.getName());
			startActivityForResult(lIntent, IMPORT_CORDS_IDENTIFIER);
			break;
		}
		case R.id.quitButton:
			finish();
			break;
		// Unknown item ids return false so the framework may handle them.
		default:
			lSuccess = false;
		}
		return lSuccess;
	}

	@Override
	protected void onSaveInstanceState(Bundle pBundle) {
		// putParcelableArrayList takes an ArrayList of Parcelable, so the coordinates are gathered
		// into one.
		ArrayList<Parcelable> lCords = new ArrayList<Parcelable>();
		lCords.addAll(mCordList);
		pBundle.putParcelableArrayList(CORD_LIST_KEY, lCords);
		super.onSaveInstanceState(pBundle);
	}

	@Override
	protected void onRestoreInstanceState(Bundle pBundle) {
		ArrayList<Coordinate> lCords = pBundle
				.getParcelableArrayList(CORD_LIST_KEY);
		// Appends to mCordList, which is still empty in a newly created activity, then refreshes
		// the adapter and hint.
		mCordList.addAll(lCords);
		mArrayAdapter.notifyDataSetChanged();
		updateInfoTextField();
		super.onRestoreInstanceState(pBundle);
	}

	@Override
	public boolean onContextItemSelected(MenuItem pMenuItem) {
		AdapterView.AdapterContextMenuInfo lMenuInfo = (AdapterView.AdapterContextMenuInfo) pMenuItem
				.getMenuInfo();
		// The list view position is used directly as the index into mCordList.
		int lSelectedItemIndex = lMenuInfo.position;
		boolean lSuccess;
		switch (pMenuItem.getItemId()) {
		case CONTEXT_MENU_EDIT:
			editCoordinate(lSelectedItemIndex);
			lSuccess = true;
			break;
		case CONTEXT_MENU_DELETE:
			deleteCoordinate(lSelectedItemIndex);
			lSuccess = true;
			break;
		default:
			lSuccess = super.onContextItemSelected(pMenuItem);
			break;
		}
		return lSuccess;
	}

	private void deleteCoordinate(int pIndexOfItemToDelete) {
		// Removing shifts each later coordinate down one index, so older positions no longer
		// match.
		mCordList.remove(pIndexOfItemToDelete);
		mArrayAdapter.notifyDataSetChanged();
		updateInfoTextField();
	}

	private void editCoordinate(int pIndexOfItemToEdit) {
		Intent lIntent = new Intent();
		lIntent.setClassName(AddCord.class.getPackage().getName(),
				AddCord.class.getName());
		// saves the position of the edited coordinate for the result which is
		// later used to replace the corresponding cord
		lIntent.putExtra(POSITION_OF_EDIT_CORD, pIndexOfItemToEdit);
		// Passing the coordinate makes AddCord prefill all three fields; the position returns with
		// the result.
		lIntent.putExtra(AddCord.CORD_RESULT_KEY,
				mCordList.get(pIndexOfItemToEdit));
		startActivityForResult(lIntent, EDIT_CORD_IDENTIFIER);
	}

}
