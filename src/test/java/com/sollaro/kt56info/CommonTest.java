package com.sollaro.kt56info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sollaro.kt56info.comm.base.AgentApplication;
import com.sollaro.kt56info.ui.UiUserAgreement;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The Application starts, and Common fills its lookup lists from the backend through Volley. */
public class CommonTest extends AppTestBase {

	private void item(String collection, String name, String code) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("name", name);
		m.put("code", code);
		backend.put(collection, m);
	}

	@Test
	public void applicationStartsAndCommonLoadsItsFourLists() {
		assertTrue(app instanceof AgentApplication);
		assertEquals(app, BaseApp.getContext());
		// Records go in before Common.getInstance is first called in this test, since the base
		// class cleared the old instance.
		item("/paramConfig/vehicleTypeList", "厢式车", "11");
		item("/paramConfig/vehicleTypeList", "平板车", "12");
		item("/paramConfig/vehicleSearchLengthList", "4.2米以下", "21");
		item("/paramConfig/vehicleLengthList", "6.8米", "31");
		item("/paramConfig/bankList", "中国银行", "41");

		final Common common = Common.getInstance();
		// Sizes count the leading 不限 entry: two type records give 3 and one length record gives 2.
		// The bank list has no such entry, so its one record gives 1.
		assertTrue(waitFor(() -> common.getBankList().size() == 1
				&& common.getVehicleTypeNames_EditVehicle().size() == 3
				&& common.getVehicleLength_EditVehicle().size() == 2
				&& common.getVehicleLength().size() == 2 && common.getVehicleTypeNames().size() == 3));

		// index 0 stays the no-filter choice; names and codes keep their order
		assertEquals(Arrays.asList("不限", "厢式车", "平板车"), common.getVehicleTypeNames());
		assertEquals(Arrays.asList("0", "11", "12"), common.getVehicleTypeCodes());
		assertEquals(Arrays.asList("不限", "4.2米以下"), common.getVehicleLength());
		assertEquals(Arrays.asList("0", "21"), common.getVehicleLengthCodes());
		assertEquals(Arrays.asList("不限", "6.8米"), common.getVehicleLength_EditVehicle());
		assertEquals(Arrays.asList("0", "31"), common.getVehicleLengthCodes_EditVehicle());
		assertEquals("中国银行", common.getBankList().get(0).getName());
		// Both type lists hold the same records, and that endpoint is expected to be requested
		// exactly twice.
		assertEquals(2, requests("/paramConfig/vehicleTypeList").size());
	}

	@Test
	public void theRunningApplicationHoldsAnOpenScreenAndLetsItGoWhenClosed() throws Exception {
		Field f = BaseApp.class.getDeclaredField("mList");
		f.setAccessible(true);
		// launch takes the activity through create, start and resume before the list is read.
		Activity a = launch(UiUserAgreement.class);
		assertTrue(((List<?>) f.get(app)).contains(a));
		// follow then destroys the finished activity, after which it must be gone from the list.
		a.finish();
		follow();
		assertFalse(((List<?>) f.get(app)).contains(a));
	}
}
