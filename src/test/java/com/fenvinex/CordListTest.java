package com.fenvinex;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class CordListTest {

	private ActivityController<CordList> startFromLauncher() {
		Context lContext = RuntimeEnvironment.getApplication();
		Intent lLaunchIntent = lContext.getPackageManager().getLaunchIntentForPackage(lContext.getPackageName());
		assertEquals(CordList.class.getName(), lLaunchIntent.getComponent().getClassName());
		return Robolectric.buildActivity(CordList.class, lLaunchIntent).setup();
	}

	private String heading(CordList pActivity) {
		return ((TextView) pActivity.findViewById(R.id.infoTextField)).getText().toString();
	}

	@Test
	public void startShowsHintAndMenu() {
		CordList lActivity = startFromLauncher().get();
		assertEquals(lActivity.getString(R.string.newCoordinateInfo), heading(lActivity));
		assertEquals(0, lActivity.getListAdapter().getCount());
		Menu lMenu = new RoboMenu(lActivity);
		lActivity.onCreateOptionsMenu(lMenu);
		assertEquals(5, lMenu.size());
		assertEquals("New coordinate", lMenu.findItem(R.id.newCoordinateButton).getTitle().toString());
		assertEquals("Quit", lMenu.getItem(4).getTitle().toString());
	}
}
