/*
 * Certifies a vehicle on the papers screen and checks what each step asks of the backend. The
 * @Before step logs in an owner and seeds one vehicle and three VEHICLE papers. Two of the papers
 * also get sent records: the licence with state "1", and the driving paper with state "2" and a
 * reason. open() launches UiCarApproval with the extras JaiShiCar gives it and waits for one row
 * per paper. Each test then goes through the screen's rows, dialog, camera answer and submit
 * button, or through JaiShiCar's certify button, and reads the recorded requests. Only a paper
 * with no sent record accepts a new photo. Submitting with nothing new sends nothing.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/**
 * Certifying a vehicle (UiCarApproval, as JaiShiCar opens it with the vehicle's plate and code): each
 * paper's state, a photo of a missing one uploaded and sent; JaiShiCar tells a certified vehicle.
 */
public class CertifyVehicleTest extends AppTestBase {
	/**
	 * Paper type codes. Each row's typeCode on submit is one of these.
	 */
	private static final String CAR = MyVehiclesTest.CAR;
	private static final String LICENCE = "f7c6b5a4d3e24f1a0b9c8d7e6f5a4c01";
	private static final String DRIVING = "f7c6b5a4d3e24f1a0b9c8d7e6f5a4c02";
	private static final String PHOTO = "f7c6b5a4d3e24f1a0b9c8d7e6f5a4c03";
	/**
	 * The submit endpoint, checked both when a photo is sent and when nothing is.
	 */
	private static final String SEND = "/api/authentiction/authentiction";

	@Before
	public void loggedInAsOwnerWithAVehicle() {
		BaseApp.UserId = MyVehiclesTest.OWNER;
		BaseApp.UserName = "李车主";
		BaseApp.UserPhone = "13800000002";
		backend.put("/vehicle", MyVehiclesTest.vehicle(CAR, "京A12345", "1", "厢式车", "6.8"));
		UserRenZhengTest.paper(backend, LICENCE, "行驶证", "VEHICLE");
		UserRenZhengTest.paper(backend, DRIVING, "驾驶证", "VEHICLE");
		UserRenZhengTest.paper(backend, PHOTO, "车辆照片", "VEHICLE");
		UserRenZhengTest.sent(backend, CAR, LICENCE, "licence.png", "1", "");
		UserRenZhengTest.sent(backend, CAR, DRIVING, "driving.png", "2", "照片模糊，请重新上传");
	}

	private ListView rows() {
		return (ListView) view("carappvoval_lv");
	}

	private UiCarApproval open() {
		UiCarApproval ui = launch(new Intent(app, UiCarApproval.class).putExtra("num", "京A12345").putExtra("len", "6.8")
				.putExtra("type", "厢式车").putExtra("code", CAR));
		// Rows load asynchronously from the backend. The count of 3 matches the three seeded
		// papers, so the rows can be read once it is reached.
		assertTrue(waitFor(() -> rows().getCount() == 3));
		return ui;
	}

	@Test
	public void eachPapersStateShowsAndAPhotoOfTheMissingOneIsSent() throws IOException {
		UiCarApproval ui = open();
		assertEquals(CAR, lastRequest("/api/authentiction/ownerAuth").param("userCode"));
		assertEquals("京A12345", ((TextView) view("carapproval_carnum_tv")).getText().toString());
		assertEquals("李车主", ((TextView) view("carapproval_name_tv")).getText().toString());
		// From the seeded states: "1" shows 审核成功, "2" shows 审核失败 with its reason, and a paper with
		// no record shows 未审核.
		assertEquals("[行驶证, 审核成功]", texts(rows().getChildAt(0)).toString());
		assertEquals("[驾驶证, 审核失败, 照片模糊，请重新上传]", texts(rows().getChildAt(1)).toString());
		assertEquals("[车辆照片, 未审核]", texts(rows().getChildAt(2)).toString());

		// an approved paper takes no new photo
		rows().performItemClick(rows().getChildAt(0), 0, 0);
		follow();
		assertNull(openDialog());

		rows().performItemClick(rows().getChildAt(2), 2, 0);
		follow();
		// Item 0 of the dialog is the camera. It leaves the app with ACTION_IMAGE_CAPTURE, which
		// pictureGiven() then answers with RESULT_OK.
		shadowOf((AlertDialog) openDialog()).clickOnItem(0); // 拍照
		follow();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, leftApp.get(leftApp.size() - 1).getAction());
		pictureGiven();
		Call up = waitForRequest("/apiImgOnline/uploadFiles");
		// The upload must carry a file of non-zero size. The screen's toast confirms it only after
		// the upload's answer.
		assertTrue(up.files.get("file") > 0);
		assertTrue(waitFor(() -> "上传成功！".equals(lastToast())));

		click(view("carapproval_btn"));
		Call send = waitForRequest(SEND);
		assertNotNull(send);
		assertEquals(CAR, send.param("userCode"));
		assertEquals(PHOTO, send.param("typeCode"));
		assertEquals("VEHICLE", send.param("authType"));
		// imagePath is the url that the upload's answer returned for the picture, a .jpg under
		// /img/.
		assertTrue(send.param("imagePath").matches("http://.*/img/\\w+\\.jpg"));
		assertTrue(waitFor(() -> ui.isFinishing()));
		assertEquals("提交成功！", lastToast());

		// the vehicle's photo now waits for review
		UiCarApproval again = open();
		assertEquals("[车辆照片, 待审核]", texts(rows().getChildAt(2)).toString());
		assertTrue(again != ui);
	}

	@Test
	public void withNothingNewTheSubmitJustCloses() {
		UiCarApproval ui = open();
		click(view("carapproval_btn"));
		assertTrue(ui.isFinishing());
		// 200 ms lets background threads run, so an empty request list means the submit really
		// sent nothing.
		runFor(200);
		assertEquals(0, requests(SEND).size());
	}

	@Test
	public void aVehicleWhosePapersAreAllApprovedShowsCertified() {
		MyVehiclesTest.vehicleLists(backend);
		assertTrue(waitFor(MyVehiclesTest::listsLoaded));
		launch(new Intent(app, JaiShiCar.class).putExtra("code", CAR));
		assertNotNull(waitForRequest("/vehicle/isAuthentictionedCompleted"));
		runFor(300);
		// The driving paper failed and the photo was never sent, so JaiShiCar offers 认证. Its click
		// opens UiCarApproval with the vehicle's code and plate.
		assertEquals("认证", ((TextView) view("aci_rightrz_btn")).getText().toString());
		click(view("aci_rightrz_btn"));
		assertTrue(top() instanceof UiCarApproval);
		assertEquals(CAR, top().getIntent().getStringExtra("code"));
		assertEquals("京A12345", top().getIntent().getStringExtra("num"));
		assertTrue(waitFor(() -> openDialog() == null));

		// With the old records cleared and all three papers reseeded as "1", a fresh JaiShiCar
		// shows 已认证 after asking isAuthentictionedCompleted with the vehicle's code.
		backend.clear("/api/authentiction");
		UserRenZhengTest.sent(backend, CAR, LICENCE, "licence.png", "1", "");
		UserRenZhengTest.sent(backend, CAR, DRIVING, "driving.png", "1", "");
		UserRenZhengTest.sent(backend, CAR, PHOTO, "photo.png", "1", "");
		launch(new Intent(app, JaiShiCar.class).putExtra("code", CAR));
		assertTrue(waitFor(() -> "已认证".equals(((TextView) view("aci_rightrz_btn")).getText().toString())));
		assertEquals(CAR, lastRequest("/vehicle/isAuthentictionedCompleted").param("vehicleCode"));
	}
}
