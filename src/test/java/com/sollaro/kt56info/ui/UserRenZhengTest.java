/*
 * Tests for the identity-check screen UserRenZheng and for UiObtainpicture. Setup logs in as the
 * shipper from PersonalCenterActivityTest and stores three paper types: two "PERSONAGE" and one
 * "VEHICLE". The screen then shows two tiles, one for each personal paper. The helper paper()
 * stores a paper type, and sent() stores an earlier submission with its review plus a coloured
 * image for its picture. The tests read that colour back from the shown bitmap. A tile or the take
 * button starts the camera, pictureGiven() supplies the photo, the upload follows, and the submit
 * sends the uploaded address for review. resetApp runs after each test.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sollaro.kt56info.AppTestBase;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.Backend;
import stubs.server.Call;

/**
 * The identity check: UserRenZheng, from the personal centre, shows a tile a paper the shipper has
 * to show; a tile takes a photo, uploads it, and the submit sends it for review. UiObtainpicture
 * does the same for one paper, from its manifest entry.
 */
public class UserRenZhengTest extends AppTestBase {
	/**
	 * The shipper's user code, shared with PersonalCenterActivityTest so both log in as the same
	 * user.
	 */
	private static final String CODE = PersonalCenterActivityTest.CODE;
	private static final String FRONT = "e5b4a6f8c0d24e1a3b5c7d9e1f3a5b01";
	private static final String BACK = "e5b4a6f8c0d24e1a3b5c7d9e1f3a5b02";
	/**
	 * The upload endpoint; each test checks that the "file" part it received has a positive size.
	 */
	private static final String UPLOAD = "/apiImgOnline/uploadFiles";
	/**
	 * The review endpoint, used by both UserRenZheng's submit and UiObtainpicture's OK.
	 */
	private static final String SEND = "/api/authentiction/authentiction";

	@Before
	public void loggedIn() throws Exception {
		PersonalCenterActivityTest.loggedInAsShipper(backend);
		paper(backend, FRONT, "身份证正面", "PERSONAGE");
		paper(backend, BACK, "身份证反面", "PERSONAGE");
		paper(backend, "e5b4a6f8c0d24e1a3b5c7d9e1f3a5b09", "行驶证", "VEHICLE");
	}

	@After
	public void reset() throws Exception {
		UiSplashTest.resetApp();
	}

	/**
	 * Stores one paper type; pcType decides which user it is asked of, so only "PERSONAGE" papers
	 * become tiles for the shipper.
	 */
	static void paper(Backend b, String code, String name, String type) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("pcCode", code);
		m.put("pcName", name);
		m.put("pcType", type);
		b.put("/api/authentiction/paper", m);
	}

	/** A picture of a paper a user (or a vehicle) sent earlier, with its review. */
	static void sent(Backend b, String owner, String paper, String picture, String status, String opinion) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("auID", "id-" + paper);
		m.put("auCode", "au-" + paper);
		m.put("auUserCode", owner);
		m.put("pcCode", paper);
		m.put("imgPath", "http://img.freight.example/img/" + picture);
		m.put("auStatus", status);
		m.put("auOpinion", opinion);
		b.put("/api/authentiction", m);
		Map<String, Object> img = new LinkedHashMap<String, Object>();
		img.put("name", picture);
		img.put("color", "43A047");
		b.put("/img", img);
	}

	/** The tiles UserRenZheng shows, each its texts; the image is the tile's second view. */
	private List<View> tiles() {
		ViewGroup g = (ViewGroup) view("renzheng_photoSSSS");
		List<View> out = new java.util.ArrayList<View>();
		for (int i = 0; i < g.getChildCount(); i++)
			out.add(g.getChildAt(i));
		return out;
	}

	private ImageView image(View tile) {
		// Assumes each tile is a LinearLayout whose child 1 is the image that reacts to taps.
		return (ImageView) ((LinearLayout) tile).getChildAt(1);
	}

	private Drawable shown() {
		return ((ImageView) view("pic_imageView1")).getDrawable();
	}

	/**
	 * Goes home, then to the user centre, then to the identity check, and waits until both tiles
	 * are built before returning the screen.
	 */
	private UserRenZheng openFromTheCentre() {
		launch(HomeActivity.class);
		click(view("ll_userCenter"));
		click(view("ll_authenticate"));
		assertTrue(top() instanceof UserRenZheng);
		assertTrue(waitFor(() -> tiles().size() == 2));
		return (UserRenZheng) top();
	}

	@Test
	public void aPhotoOfAPaperIsUploadedAndSentForReview() throws IOException {
		UserRenZheng ui = openFromTheCentre();
		assertEquals(CODE, lastRequest("/api/authentiction").param("userCode"));
		// A paper with no submission shows its name and the not-yet-reviewed label.
		assertEquals("[身份证正面, (未审核)]", texts(tiles().get(0)).toString());
		assertEquals("[身份证反面, (未审核)]", texts(tiles().get(1)).toString());

		click(image(tiles().get(0)));
		// Item 0 of the chooser dialog is the camera; after follow(), the last intent that left
		// the app must be an image capture.
		shadowOf((AlertDialog) openDialog()).clickOnItem(0); // 拍照
		follow();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, leftApp.get(leftApp.size() - 1).getAction());
		pictureGiven();
		Call up = waitForRequest(UPLOAD);
		assertTrue(up.files.get("file") > 0);
		assertTrue(waitFor(() -> "上传成功！".equals(lastToast())));

		click(view("yanzheng_btnLogin"));
		Call sent = waitForRequest(SEND);
		assertEquals(CODE, sent.param("userCode"));
		// Only the first tile got a picture, so the single submission carries FRONT and that
		// paper's type.
		assertEquals(FRONT, sent.param("typeCode"));
		assertEquals("PERSONAGE", sent.param("authType"));
		// The submitted address must be a .jpg under the upload host, which differs from the host
		// sent() uses for earlier pictures.
		assertTrue(sent.param("imagePath").matches("http://m\\.logistics\\.example/img/\\w+\\.jpg"));
		assertTrue(waitFor(() -> top() instanceof PersonalCenterActivity));
		assertEquals("提交成功！", lastToast());
		Map<String, Object> rec = backend.records("/api/authentiction").get(0);
		// The backend stores the new submission with status "0" and the same address that was
		// sent.
		assertEquals("0", rec.get("auStatus"));
		assertEquals(sent.param("imagePath"), rec.get("imgPath"));
	}

	@Test
	public void withNothingUploadedTheSubmitJustCloses() {
		// With no picture uploaded, the submit returns to the centre without any review request.
		openFromTheCentre();
		click(view("yanzheng_btnLogin"));
		assertTrue(top() instanceof PersonalCenterActivity);
		assertTrue(requests(SEND).isEmpty());
	}

	@Test
	public void aSentPaperShowsItsPictureAndReviewAndAnApprovedOneCannotChange() {
		// Status "1" is approved; status "2" is refused with an opinion, which the tile shows as a
		// third text.
		sent(backend, CODE, FRONT, "front.png", "1", "");
		sent(backend, CODE, BACK, "back.png", "2", "照片不清晰");
		openFromTheCentre();
		assertEquals("[身份证正面, (审核成功)]", texts(tiles().get(0)).toString());
		assertEquals("[身份证反面, (审核失败), (照片不清晰)]", texts(tiles().get(1)).toString());
		assertNotNull(lastRequest("/img/front.png"));
		assertNotNull(lastRequest("/img/back.png"));
		// The approved tile's image has no click listener, so its picture cannot be replaced; the
		// refused one stays tappable.
		assertFalse(image(tiles().get(0)).hasOnClickListeners());
		assertTrue(image(tiles().get(1)).hasOnClickListeners());
	}

	@Test
	public void uiObtainpictureUploadsOnePaperAndSendsItForReview() throws IOException {
		// The "id" extra is passed straight through as the review request's "id" parameter.
		UiObtainpicture ui = launch(new Intent(app, UiObtainpicture.class).putExtra("typecode", BACK)
				.putExtra("id", "id-" + BACK));
		click(view("take"));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, leftApp.get(leftApp.size() - 1).getAction());
		pictureGiven();
		Call up = waitForRequest(UPLOAD);
		assertTrue(up.files.get("file") > 0);
		// the picture comes back from its address (the stand-in's grey) and is shown
		assertTrue(waitFor(() -> shown() instanceof BitmapDrawable
				&& ((BitmapDrawable) shown()).getBitmap().getPixel(0, 0) == 0xFF9E9E9E));
		click(view("pic_OK"));
		Call sent = waitForRequest(SEND);
		assertEquals(BACK, sent.param("typeCode"));
		// UiObtainpicture sends "owner" as the auth type, not the paper's own pcType.
		assertEquals("owner", sent.param("authType"));
		assertEquals("id-" + BACK, sent.param("id"));
		assertTrue(sent.param("imagePath").startsWith("http://m.freight.example/img/"));
		// After the review request the screen finishes and shows its toast.
		assertTrue(waitFor(() -> ui.isFinishing()));
		assertEquals("已提交审核...已提交，等待审核", lastToast());
	}

	@Test
	public void uiObtainpictureShowsThePictureAlreadySent() {
		sent(backend, CODE, BACK, "back.png", "0", "");
		// With "auth" set and an "imagePath" extra, the screen downloads that address on open. The
		// pixel must equal the colour sent() gave "back.png", with full alpha.
		launch(new Intent(app, UiObtainpicture.class).putExtra("typecode", BACK).putExtra("auth", true)
				.putExtra("imagePath", "http://img.freight.example/img/back.png"));
		assertTrue(waitFor(() -> lastRequest("/img/back.png") != null && shown() instanceof BitmapDrawable
				&& ((BitmapDrawable) shown()).getBitmap().getPixel(0, 0) == 0xFF43A047));
	}
}
