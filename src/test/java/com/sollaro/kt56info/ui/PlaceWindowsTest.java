/*
 * Checks the place-picking popups on the vehicle screening screen. Each popup is read as the
 * latest popup window and has province, city and district spinners. Its OK button writes the
 * picked place into the host's field and closes it; cancel closes it and leaves the field empty.
 * The located province and city in BaseApp preset the start-place spinners.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;

import org.junit.Test;

/** MyStartPlaceWindow and MyDestinationWindow report the picked place to their host (UiCar_Screening). */
public class PlaceWindowsTest extends AppTestBase {

	private PopupWindow popup() {
		// Robolectric's shadow of the application gives the popup window shown most recently.
		return shadowOf(app).getLatestPopupWindow();
	}

	private Spinner box(int id) {
		return (Spinner) popup().getContentView().findViewById(id);
	}

	@SuppressWarnings("unchecked")
	private void pick(int id, String name) {
		Spinner s = box(id);
		// Selects by name through the adapter's position for it. runFor then lets the dependent
		// spinners fill.
		s.setSelection(((ArrayAdapter<String>) s.getAdapter()).getPosition(name));
		runFor(100);
	}

	/** UiCar_Screening as UiDepartLibrary opens it. */
	private void openScreening() {
		Intent i = new Intent(app, UiCar_Screening.class);
		i.putExtra("typeString", "空车配货");
		i.putExtra("sof", "");
		i.putExtra("arr", "");
		launch(i);
	}

	@Test
	public void theStartPlaceStartsAtTheLocatedCityAndGoesToTheHost() {
		BaseApp.pro = "山东省";
		// The located province and city preset the start-place popup.
		BaseApp.city = "济南市";
		openScreening();
		click(view("car_startoff"));
		assertTrue(popup().isShowing());
		assertEquals("山东省", box(R.id.add_province_box).getSelectedItem());
		assertEquals("济南市", box(R.id.add_city_box).getSelectedItem());
		pick(R.id.add_street_box, "历下区");
		click(popup().getContentView().findViewById(R.id.ok_btn_layout));
		// The host field gets province, city and district joined with no separator.
		assertEquals("山东省济南市历下区", text("car_startoff"));
		assertFalse(popup().isShowing());
	}

	@Test
	public void theDestinationGoesToTheHostWithoutRepeatsOrNoLimits() {
		// With no located place, every spinner starts at the no-limit item.
		BaseApp.pro = null;
		BaseApp.city = null;
		openScreening();
		click(view("car_arriver"));
		assertEquals("不限", box(R.id.add_province_box).getSelectedItem());
		pick(R.id.add_province_box, "北京市");
		assertEquals("不限", box(R.id.add_city_box).getSelectedItem());
		pick(R.id.add_city_box, "北京市");
		assertEquals("不限", box(R.id.add_street_box).getSelectedItem());
		click(popup().getContentView().findViewById(R.id.ok_btn_layout));
		// Province and city with the same name appear once, and a no-limit district adds nothing.
		assertEquals("北京市", text("car_arriver"));
		assertFalse(popup().isShowing());
		// The start field is left untouched.
		assertEquals("", text("car_startoff"));
	}

	@Test
	public void cancelReportsNothing() {
		openScreening();
		click(view("car_arriver"));
		pick(R.id.add_province_box, "河北省");
		View cancel = popup().getContentView().findViewById(R.id.cancle_btn_layout);
		click(cancel);
		assertFalse(popup().isShowing());
		// The province picked before cancel is not reported.
		assertEquals("", text("car_arriver"));
	}
}
