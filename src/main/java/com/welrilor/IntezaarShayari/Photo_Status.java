/*
 * Builds a square status image from a background picture with stickers and styled text layered
 * over it, then saves or shares the result. The background in sub1 comes from bundled art or from
 * a gallery or camera photo. A photo is copied or captured into tempPhotoFile, decoded into
 * Global.cropBitmap, framed in a crop dialog, and applied by asyn_thread. The text dialog styles a
 * preview TextView with a font, color or bitmap shader and adds a snapshot of it to the
 * OverlayView in sub2_text. Save and share capture the drawing cache of main1. Global carries
 * shared state between screens: screen size, pendingText, cropBitmap, bmp, openedFrom and the
 * image arrays.
 */
package com.welrilor.IntezaarShayari;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welrilor.IntezaarShayari.TouchImageView.OnTouchImageViewListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import touch.code.OverlayView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Views are looked up once in onCreate, except the text-dialog views, which OpenTextDialog rebinds
 * every time it builds a new dialog; the listeners in for_color and the shader grid read whichever
 * views were bound last.
 */
public class Photo_Status extends Activity{

	RelativeLayout main1,sub2_text;
	ImageView for_text, r_o_text, r_a_text, btn_save, btn_share, opacity,
			select_photo, emoji, nature, sub1;
	ImageView btn_save1,btn_color_main;
	SeekBar seek1;

	/**
	 * image_dialog holds the crop dialog and diag the sticker or background picker; each is
	 * replaced by a new Dialog on every open, and the close and item handlers cancel the current
	 * one through the field.
	 */
	Dialog image_dialog,diag;
	For_Shader_Adapter shader_adapter;
	TextView textview1;
	ListView listview1;
	EditText edittext1;
	Context context;
	GridView gridview1,gv_shader;
	InputMethodManager im;
	LinearLayout for_shader;
	RelativeLayout main_rel;
	OverlayView ps_view;
	/**
	 * Current background opacity, from 0.1 to 1.0, set by the slider and applied to sub1 only, so
	 * stickers and text in sub2_text stay opaque.
	 */
	Double alphaValue = 1.0;
	ProgressDialog p_diag_box;
	Button btn_color, btn_font, btn_shade,btn_text,btn_metal,btn_candy;

	/**
	 * Set to true once per activity instance, so at most one interstitial is triggered by the
	 * opacity slider.
	 */
	Boolean firstSeek = true;

	/**
	 * These codes share the values 1 to 3 with REQUEST_GALLERY, REQUEST_CAMERA and REQUEST_CROP,
	 * so onActivityResult routes a result by number, whichever constant started it.
	 */
	private static final int ACTION_PICK_CODE = 1;
	private static final int ACTION_CAMERA_CODE = 2;
	private static final int ACTION_CROP_CODE = 3;
	private static final String VIEW_BITMAP_KEY = "viewbitmap";
	private static final String FILE_PREFIX = "IMG_";
	private static final String FILE_SUFFIX = ".jpg";
	/**
	 * Chosen by API level in onCreate; getAlbumDir asks it for the album folder named after the
	 * app.
	 */
	private AlbumStorageDirFactory albumDirFactory = null;
	/**
	 * Absolute path of the file created for a camera capture; handleCapturedPhoto resets it to
	 * null after it has processed the file.
	 */
	private String currentImagePath;

	/**
	 * Longest side, in pixels, that getBitmap aims for when it picks a power-of-two sample size.
	 */
	final int MAX_IMAGE_SIZE = 1024;

	/**
	 * A single scratch file shared by the gallery copy and the camera output; each pick or capture
	 * overwrites it.
	 */
	private File tempPhotoFile;
	private ContentResolver contentResolver;
	
	private String imageName;
	
	private AdView mAdView;
	
	AlertDialog.Builder alear_diag;
	
	/**
	 * for_opacity becomes 1 once a photo background has been applied. shaderSet is 0 for candy, 1
	 * for metal and 2 for text textures, and it tells the shader grid which array its positions
	 * index.
	 */
	int for_opacity=0,shaderSet;
	/**
	 * Font files in assets; index i is the font offered at list position i in the text dialog.
	 */
	String[] for_font_array={"fontstatus1.otf",
		    "fontstatus2.ttf",
		    "fontstatus3.ttf",
		    "fontstatus4.ttf",
		    "fontstatus5.otf",
		    "fontstatus6.otf",
		    "fontstatus7.otf",
		    "fontstatus8.ttf",
		    "fontstatus9.otf",
		    "fontstatus10.ttf"};
	/**
	 * Text colors for swatches 0 to 7; position i of the color grid maps to entry i here.
	 */
	int[] for_color_hide={Color.parseColor("#f44236"),Color.parseColor("#e91d62"),Color.parseColor("#9b27b0"),
			   Color.parseColor("#3e50b4"),Color.parseColor("#2095f2"),Color.parseColor("#019587"),
			   Color.parseColor("#4baf4f"),Color.parseColor("#fdc006")};
	/**
	 * Nine swatch drawables for the color grid. Index 8, the last one, opens the custom color
	 * picker instead of mapping to for_color_hide.
	 */
	int[] for_color_show={R.drawable.col1
			,R.drawable.col2
			,R.drawable.col3,
			R.drawable.col4,R.drawable.col5,R.drawable.col6
			,R.drawable.col7,R.drawable.col8,R.drawable.button20};
	
	private InterstitialAd mInterstitialAd;
	String saveName;
	/**
	 * shaderBitmap is reused for two jobs: the texture picked for the text shader, and the decoded
	 * snapshot of the text that is added to the overlay.
	 */
	Bitmap savedBitmap,shaderBitmap;
	public static final int REQUEST_GALLERY = 1;
	public static final int REQUEST_CAMERA = 2;
	public static final int REQUEST_CROP = 3;
	public static final String LOG_TAG = "Act_Camera_Gallary";
	/**
	 * Name of the scratch file; onCreate places it on external storage when that is mounted, or in
	 * app-private files otherwise.
	 */
	public static final String TEMP_PHOTO_NAME = "temp_photo.jpg";
	public static final String IMAGE_PATH_EXTRA = "image-path";
	
	/**
	 * Window flags must be set before setContentView. Global.w is filled in before any layout
	 * params read it, because the canvas, its layers and the crop frame are all sized to it.
	 */
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.photo_status);
		try {
			// The banner is requested only when a network is available. Any exception is swallowed
			// so that an ad failure never stops the editor from opening.
			if (Global.isNetworkConnected(getApplicationContext())) {
				mAdView = (AdView) findViewById(R.id.mainLayout1);
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(
								AdRequest.DEVICE_ID_EMULATOR)
						.build();
				mAdView.loadAd(adRequest);

			}
		} catch (Exception e) {
		}
		// The screen width serves as both sides of the canvas, so on a 1080 by 1920 screen main1
		// becomes 1080 by 1080.
		Display d = getWindowManager().getDefaultDisplay();
		Point sizeC = new Point();
		d.getSize(sizeC);
		Global.w = sizeC.x;
		Global.h = sizeC.y;
		
		// After each close a new interstitial is requested, so a later showInterstitial usually
		// finds one already loaded.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
		// Without a network the banner's height is set to 0, so it takes no space in the layout.
		try {
			if (Global.isNetworkConnected(getApplicationContext())) {
				mAdView = (AdView) findViewById(R.id.mainLayout1);
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(
								AdRequest.DEVICE_ID_EMULATOR)
						.build();
				mAdView.loadAd(adRequest);

			} else {
				mAdView = (AdView) findViewById(R.id.mainLayout1);
				mAdView.getLayoutParams().height = 0;
			}

		} catch (Exception e) {
		}
		// Kept for getBitmap, which opens file URIs through it.
		contentResolver = getContentResolver();
		String state = Environment.getExternalStorageState();
		// Where the scratch file lives is decided once, here. from_camera checks the mount state
		// again to pick an output URI, while onActivityResult always reads this file.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			tempPhotoFile =new File(Environment.getExternalStorageDirectory(),
							TEMP_PHOTO_NAME);
		} else {
			// Load another directory, probably local memory
			tempPhotoFile = new File(this.getFilesDir(), TEMP_PHOTO_NAME);
		}
		albumDirFactory = new BaseAlbumDirFactory();
		// API 8 and later use FroyoAlbumDirFactory; the else branch keeps the base factory for
		// older devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			albumDirFactory = new FroyoAlbumDirFactory();
		} else {
			albumDirFactory = new BaseAlbumDirFactory();
		}

		context = this;
		for_text = (ImageView) findViewById(R.id.for_text);
		r_o_text = (ImageView) findViewById(R.id.r_o_text);
		r_a_text = (ImageView) findViewById(R.id.r_a_text);
		btn_save = (ImageView) findViewById(R.id.btn_save);
		btn_share = (ImageView) findViewById(R.id.btn_share);
		opacity = (ImageView) findViewById(R.id.opacity);

		select_photo = (ImageView) findViewById(R.id.select_photo);
		emoji = (ImageView) findViewById(R.id.emoji);
		nature = (ImageView) findViewById(R.id.nature);
		main1 = (RelativeLayout) findViewById(R.id.main1);
		sub1 = (ImageView) findViewById(R.id.sub1);
		sub2_text = (RelativeLayout) findViewById(R.id.sub2_text);

		// main1 and both of its layers are made w by w, so the background, the overlay and the
		// saved capture all share one square.
		main1.getLayoutParams().width = Global.w;
		main1.getLayoutParams().height = Global.w;
		sub1.getLayoutParams().height = Global.w;
		sub1.getLayoutParams().height = Global.w;
		sub2_text.getLayoutParams().height = Global.w;
		sub2_text.getLayoutParams().height = Global.w;
		
		// The canvas opens with Global.backgrounds[8] as its default background until the user
		// picks another image.
		BitmapDrawable bd1 = new BitmapDrawable(getResources(),
				BitmapFactory.decodeResource(getResources(), Global.backgrounds[8]));
		sub1.setBackgroundDrawable(bd1);
		seek1 = (SeekBar) findViewById(R.id.seekbar1);
		seek1.setVisibility(View.GONE);
		// Toggles the opacity slider. Several other actions hide it again, so it does not show up
		// in a save or share capture.
		opacity.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (seek1.getVisibility() == View.GONE) {
					seek1.setVisibility(View.VISIBLE);
				} else {
					seek1.setVisibility(View.GONE);
				}
			}
		});

		// The slider starts at its max, fully opaque, matching alpha 1.0 on sub1.
		seek1.setProgress(seek1.getMax());
		sub1.setAlpha(1.0f);
		seek1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar arg0) {
				// The interstitial is offered only after the first slider drag; firstSeek then
				// stays false for this activity.
				if (firstSeek == true) {
					showInterstitial();
					firstSeek = false;
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@SuppressLint("NewApi")
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only progress 1 to 10 set a value; 0 or anything above 10 leaves the previous
				// alpha, so the background never becomes fully transparent.
				if (progress == 10) {
					alphaValue = 1.0;
				} else if (progress == 9) {
					alphaValue = 0.9;
				} else if (progress == 8) {
					alphaValue = 0.8;
				} else if (progress == 7) {
					alphaValue = 0.7;
				} else if (progress == 6) {
					alphaValue = 0.6;
				} else if (progress == 5) {
					alphaValue = 0.5;
				} else if (progress == 4) {
					alphaValue = 0.4;
				} else if (progress == 3) {
					alphaValue = 0.3;
				} else if (progress == 2) {
					alphaValue = 0.2;
				} else if (progress == 1) {
					alphaValue = 0.1;
				}
				// Applied on every change. Dragging to 4 sets alphaValue to 0.4, and sub1 is drawn
				// at 40% opacity while the overlay stays fully opaque.
				sub1.setAlpha(alphaValue.floatValue());
			}
		});

		// If storage permission is missing, the check only issues a request and the tap does
		// nothing; the user has to tap again after granting.
		select_photo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isStoragePermissionGranted_gallery() == true) {
					from_album();
				}
			}
		});

		// Same pattern as the gallery button, but for the CAMERA permission.
		findViewById(R.id.camera).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isCameraPermissionGranted() == true) {
					from_camera();
				}
			}
		});
		
		// Opens a grid of stickers. Tapping one decodes the full sticker resource and adds it to
		// the overlay as a new movable image.
		emoji.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				diag = new Dialog(Photo_Status.this);
				diag.requestWindowFeature(Window.FEATURE_NO_TITLE);
				diag.setContentView(R.layout.sticker);
				GridView gv_for_sticker = (GridView) diag
						.findViewById(R.id.gv_for_sticker);
				Button btn_d_close = (Button) diag
						.findViewById(R.id.btn_d_close);
				gv_for_sticker.setAdapter(new For_Sticker_Adpater(
						getApplicationContext(), Global.sticker));
				btn_d_close.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						diag.cancel();
					}
				});
				gv_for_sticker.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes Global.sticker, the same array the adapter shows, so
						// the decoded image matches the tapped cell.
						BitmapDrawable bd = new BitmapDrawable(getResources(),
								BitmapFactory.decodeResource(getResources(),
										Global.sticker[position]));
						ps_view.addImage(getApplicationContext(), bd);
						diag.cancel();
					}
				});
				diag.show();
			}
		});
		
		// The grid shows Global.backgroundThumbnails, but a tap loads Global.backgrounds at the
		// same position, so the two arrays must stay aligned one to one.
		nature.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				diag = new Dialog(Photo_Status.this);
				diag.requestWindowFeature(Window.FEATURE_NO_TITLE);
				diag.setContentView(R.layout.sticker);
				GridView gv_for_sticker = (GridView) diag.findViewById(R.id.gv_for_sticker);
				Button btn_d_close = (Button) diag.findViewById(R.id.btn_d_close);
				gv_for_sticker.setAdapter(new For_Nature_Adpater(getApplicationContext(),
						Global.backgroundThumbnails));
				btn_d_close.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						diag.cancel();
					}
				});
				gv_for_sticker.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						BitmapDrawable bd = new BitmapDrawable(getResources(),
								BitmapFactory.decodeResource(getResources(),
										Global.backgrounds[position]));
						// Replaces the background; the alpha already set on sub1 still applies to
						// the new image.
						sub1.setBackgroundDrawable(bd);
						diag.cancel();
					}
				});
				diag.show();
			}
		});
		
		for_text.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					OpenTextDialog();
			}
		});

		// The overlay inside sub2_text; stickers and text images are added to it above the
		// background in sub1.
		ps_view = new OverlayView(this, null);
		// Clears whatever the layout put in sub2_text, so the overlay is its only child and fills
		// the square.
		sub2_text.removeAllViews();
		sub2_text.addView(ps_view);
	
		// Hides the slider and removes one overlay image; OverlayView decides which image that is.
		r_o_text.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				seek1.setVisibility(View.GONE);
				ps_view.removeImage();
			}
		});
		
		r_a_text.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				seek1.setVisibility(View.GONE);
				ps_view.removeAllImages();
			}
		});
	
		// The drawing cache of main1 holds the background and the overlay exactly as shown. The
		// random UUID stored in saveName becomes the file name that SaveImage writes.
		btn_save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isStoragePermissionGranted_save()==true) {
					seek1.setVisibility(View.GONE);
					RelativeLayout parent = (RelativeLayout) findViewById(R.id.main1);
					parent.setDrawingCacheEnabled(true);
					savedBitmap = parent.getDrawingCache();
					saveName = UUID.randomUUID().toString();
					SaveImage(saveName, 50, savedBitmap);
					parent.setDrawingCacheEnabled(false);
					// Clearing Global.pendingText stops onCreate from reopening the text dialog
					// next time.
					Global.pendingText=null;
					Toast.makeText(getApplicationContext(), "Please waiting your image saving....", Toast.LENGTH_SHORT).show();
					showInterstitial();	
				}
			}
		});
		
		// Share captures the canvas the same way, inserts it into MediaStore and sends the
		// resulting content URI through the system chooser. A null URI only shows a toast.
		btn_share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				seek1.setVisibility(View.GONE);
				RelativeLayout parent1 = (RelativeLayout) findViewById(R.id.main1);
				parent1.setDrawingCacheEnabled(true);
				Bitmap share_bmp = parent1.getDrawingCache();
				Uri share_uri = bitmap_uri(getApplicationContext(), share_bmp);
				if (share_uri == null) {
					Toast.makeText(getApplicationContext(), "Somthing wrong", Toast.LENGTH_LONG).show();
				} else {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("image/jpeg");
					sharingIntent.putExtra(Intent.EXTRA_STREAM, share_uri);
					startActivity(Intent.createChooser(sharingIntent,
							"Share image using"));
				}
				parent1.setDrawingCacheEnabled(false);
			}
		});
		
		// Text carried in Global.pendingText from the previous screen opens the text editor
		// straight away.
		if (Global.pendingText != null && Global.pendingText.toString().length() > 0) {
			OpenTextDialog();
		}
	}
	
	/**
	 * Builds a new full-screen editor on each call and rebinds the dialog fields to its views. The
	 * preview textview1 mirrors edittext1, and the Font, Shade and Color tabs switch which panel
	 * is shown. The save icon snapshots the preview into the overlay.
	 */
	protected void OpenTextDialog() {
		seek1.setVisibility(View.GONE);
		
		final Dialog dialog1 = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog1.setContentView(R.layout.addtext_dialogbox);
		dialog1.setCancelable(true);
		dialog1.setTitle(" Edit Your Name : ");
		
		// Used by the focus listener and the tab buttons to hide the soft keyboard.
		im = (InputMethodManager) getBaseContext().getSystemService(
				INPUT_METHOD_SERVICE);
		
		edittext1 = (EditText) dialog1.findViewById(R.id.edittext1);
		textview1 = (TextView) dialog1.findViewById(R.id.textview1);
		listview1 = (ListView) dialog1.findViewById(R.id.listview1);
		for_shader = (LinearLayout) dialog1.findViewById(R.id.for_shader);
		gridview1 = (GridView) dialog1.findViewById(R.id.gridview1);
		btn_font = (Button) dialog1.findViewById(R.id.btn_font);
		btn_shade = (Button) dialog1.findViewById(R.id.btn_shade);
		btn_color = (Button) dialog1.findViewById(R.id.btn_color);
		btn_candy = (Button) dialog1.findViewById(R.id.btn_candy);
		btn_metal = (Button) dialog1.findViewById(R.id.btn_metal);
		btn_text = (Button) dialog1.findViewById(R.id.btn_text);
		btn_save1 = (ImageView) dialog1.findViewById(R.id.btn_save);
		main_rel = (RelativeLayout) dialog1.findViewById(R.id.main_rel);
		btn_color_main = (ImageView) dialog1.findViewById(R.id.btn_color_main);
		// The picker starts at col, which is yellow. It changes only the background of main_rel,
		// the area behind the preview text.
		btn_color_main.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(Photo_Status.this, 
						col, true,
						new AmbilWarnaDialog.OnAmbilWarnaListener() {
							public void onOk(AmbilWarnaDialog dialog,
									int color) {
								main_rel.setBackgroundColor(color);
							}
							public void onCancel(AmbilWarnaDialog dialog) {
								
							}
						});
				dialog.show();
			}
		});
		
		gv_shader = (GridView) dialog1.findViewById(R.id.gv_shader);
		
		// editText
		edittext1.addTextChangedListener(new TextWatcher() {			
			// Text size steps down as the text grows. 15 characters give 30, 21 to 499 give 20,
			// 500 to 1000 give 10, and 1001 or more give 9.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().length() <= 20) {
					textview1.setTextSize(30);
				} else if (s.toString().length() < 500) {
					textview1.setTextSize(20);
				} else if (s.toString().length() >= 500
						&& s.toString().length() <= 1000) {
					textview1.setTextSize(10);
				} else if (s.toString().length() >= 1001) {
					textview1.setTextSize(9);
				}
				// Copies the whole current text on every change, so the preview always matches the
				// field.
				textview1.setText(edittext1.getText().toString());
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Hides the keyboard when the field loses focus; the shader grid calls clearFocus so that
		// picking a texture triggers this.
		edittext1.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					im.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		});
		
		// Prefills the field from Global.pendingText. Setting the text fires the watcher above, so
		// the preview and its size are ready as soon as the dialog opens.
		edittext1.setText(Global.pendingText);
		
		// listView for font typeface
		listview1.setAdapter(new adpter_font(this, for_font_array));
		// Each branch loads the asset with the same name as for_font_array at that index, creating
		// the Typeface again on every tap.
		listview1.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					Typeface tf = Typeface.createFromAsset(getAssets(),
							"fontstatus1.otf");
					textview1.setTypeface(tf);
				} else if (position == 1) {
					Typeface tf = Typeface.createFromAsset(getAssets(),
							"fontstatus2.ttf");
					textview1.setTypeface(tf);
				} else if (position == 2) {
					Typeface tf = Typeface.createFromAsset(getAssets(),
							"fontstatus3.ttf");
					textview1.setTypeface(tf);
				} else if (position == 3) {
					Typeface tf = Typeface.createFromAsset(getAssets(),
							"fontstatus4.ttf");
					textview1.setTypeface(tf);
				} else if (position == 4) {
					Typeface tf = Typeface.createFromAsset(getAssets(),
							"fontstatus5.otf");
					textview1.setTypeface(tf);
				} else if (position == 5) {
					Typeface tf = Typeface.createFromAsset(getAssets(),
							"fontstatus6.otf");
					textview1.setTypeface(tf);
				} else if (position == 6) {
					Typeface tf = Typeface.createFromAsset(getAssets(),
							"fontstatus7.otf");
					textview1.setTypeface(tf);
				} else if (position == 7) {
					Typeface tf = Typeface.createFromAsset(getAssets(),
							"fontstatus8.ttf");
					textview1.setTypeface(tf);
				} else if (position == 8) {
					Typeface tf = Typeface.createFromAsset(getAssets(),
							"fontstatus9.otf");
					textview1.setTypeface(tf);
				} else if (position == 9) {
					Typeface tf = Typeface.createFromAsset(getAssets(),
							"fontstatus10.ttf");
					textview1.setTypeface(tf);
				}
			}
		});
		
		//for color
		for_color();
		
		//btn_font click
		btn_font.setOnClickListener(new OnClickListener() {		
			// Each of the three tabs shows one panel (fonts, shaders or colors), hides the other
			// two, and dismisses the keyboard.
			public void onClick(View v) {
				listview1.setVisibility(View.VISIBLE);
				for_shader.setVisibility(View.GONE);
				gridview1.setVisibility(View.GONE);
				im.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		
		//btn_shader click
		btn_shade.setOnClickListener(new OnClickListener() {		
			public void onClick(View v) {
				listview1.setVisibility(View.GONE);
				for_shader.setVisibility(View.VISIBLE);
				gridview1.setVisibility(View.GONE);
				im.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		
		btn_color.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				listview1.setVisibility(View.GONE);
				for_shader.setVisibility(View.GONE);
				gridview1.setVisibility(View.VISIBLE);
				im.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
	
		//shader for candy
		shader_adapter = new For_Shader_Adapter(getApplicationContext(),
				Global.img_candy);
		// The candy textures are shown by default when the dialog opens.
		gv_shader.setAdapter(shader_adapter);
		
		// Each category button swaps the adapter and shaderSet together, so grid positions keep
		// indexing the array on screen.
		btn_candy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				shaderSet = 0;
				shader_adapter = new For_Shader_Adapter(
						getApplicationContext(), Global.img_candy);
				gv_shader.setAdapter(shader_adapter);
			}
		});
		
		btn_metal.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				shaderSet = 1;
				shader_adapter = new For_Shader_Adapter(
						getApplicationContext(), Global.img_metal);
				gv_shader.setAdapter(shader_adapter);
			}
		});
		
		btn_text.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				shaderSet = 2;
				shader_adapter = new For_Shader_Adapter(
						getApplicationContext(), Global.img_text);
				gv_shader.setAdapter(shader_adapter);
			}
		});
		
		gv_shader.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// shaderSet selects which image array the grid shows; the adapter and shaderSet are
				// switched together by the category buttons, so positions index the right array.
				if (shaderSet == 0) {
					shaderBitmap = BitmapFactory.decodeResource(
							getResources(), Global.img_candy[position]);
				} else if (shaderSet == 1) {
					shaderBitmap = BitmapFactory.decodeResource(
							getResources(), Global.img_metal[position]);
				} else if (shaderSet == 2) {
					shaderBitmap = BitmapFactory.decodeResource(
							getResources(), Global.img_text[position]);
				}
				// MIRROR tiling repeats the texture across the glyphs in both directions. While a
				// shader is set it paints the text instead of the text color, which is why
				// for_color clears it.
				BitmapShader bs1 = new BitmapShader(shaderBitmap,
						TileMode.MIRROR, TileMode.MIRROR);
				edittext1.clearFocus();
				textview1.getPaint().setShader(bs1);
				textview1.invalidate();
			}
		});
		
		// Adds nothing when the text is empty or only whitespace, but closes the dialog either
		// way. Any exception during the snapshot shows the toast instead.
		btn_save1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					if (textview1.getText() != null && textview1.getText().toString().trim().length() > 0) {
						
						textview1.buildDrawingCache();
						Bitmap b = textview1.getDrawingCache();
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// The cache bitmap is encoded to PNG and decoded back, giving a separate
						// bitmap for the overlay. PNG is lossless, so the quality value of 70 has
						// no effect.
						b.compress(Bitmap.CompressFormat.PNG, 70, stream);
						shaderBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()));
						BitmapDrawable bp = new BitmapDrawable(getResources(), shaderBitmap);
						ps_view.addImage(getApplicationContext(), bp);
						textview1.setDrawingCacheEnabled(false);
						// Clearing Global.pendingText after adding keeps the same text from reopening on
						// next launch.
						shaderBitmap=null;
						Global.pendingText=null;
						
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Do not enter more text !!!", Toast.LENGTH_SHORT).show();
				}
				dialog1.cancel();
			}
		});
		
		dialog1.show();
		
	}
	
	/**
	 * Starting color for the background picker in OpenTextDialog.
	 */
	int col=Color.YELLOW;
	/**
	 * Binds the swatch grid in the current text dialog. Positions 0 to 7 set a preset color, and 8
	 * opens a picker that starts at green. Both paths remove any shader first so the chosen color
	 * shows.
	 */
	protected void for_color() {
		For_Color_Adapter for_color_Adapter=new For_Color_Adapter(getApplicationContext(), for_color_show);
		gridview1.setAdapter(for_color_Adapter);
		gridview1.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
					if (position == 8) {
						AmbilWarnaDialog dialog = new AmbilWarnaDialog(
								Photo_Status.this, Color.GREEN, true,
								new AmbilWarnaDialog.OnAmbilWarnaListener() {
									public void onOk(AmbilWarnaDialog dialog,
											int color) {
										textview1.getPaint().setShader(null);
										textview1.setTextColor(color);
									}

									public void onCancel(
											AmbilWarnaDialog dialog) {

									}
								});
						dialog.show();
					} else {
						textview1.getPaint().setShader(null);
						textview1.setTextColor(for_color_hide[position]);
					}

				
			}
		});
		
	}
	
	/**
	 * Inserts the bitmap into MediaStore and returns its URI for sharing. The JPEG bytes made
	 * first are not used; insertImage compresses the bitmap itself. A failed insert gives null.
	 */
	public Uri bitmap_uri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return path == null ? null : Uri.parse(path);
	}
	
	/**
	 * Writes the canvas as a PNG to DCIM/<app name>/<saveName>.png, asks the media scanner to
	 * index it, then opens Save1 and finishes. Any I/O failure shows a toast and leaves the editor
	 * open.
	 */
	@SuppressLint("InlinedApi")
	private void SaveImage(String name, int quality, Bitmap bitmap) {
		String SCREENSHOTS_LOCATIONS = Environment.getExternalStorageDirectory().toString() + "/DCIM/"+ getApplicationContext().getResources().getString(R.string.app_name) +"/";
		View view = findViewById(R.id.main1);
		view.setDrawingCacheEnabled(true);
		// A copy is taken so the image in Global.bmp does not depend on a cache the view owns and
		// frees when caching is turned off.
		Global.bmp = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
		Intent mediaScanIntent;
		try {
			File sddir = new File(SCREENSHOTS_LOCATIONS);
			// Creates the app folder under DCIM on first use.
			if (!sddir.exists()) {
				sddir.mkdirs();
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f = new File(SCREENSHOTS_LOCATIONS, saveName+".png");
			Uri contentUri = Uri.fromFile(f);
			mediaScanIntent.setData(contentUri);
			// Append mode starts writing at the file's beginning here, because the random UUID
			// name gives a new, empty file.
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f, true);
			try {
				Global.bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}
			// Broadcasting the scan makes the new file show up in gallery apps without waiting for
			// a full media rescan.
			sendBroadcast(mediaScanIntent);
			Toast.makeText(getApplicationContext(), "Image saved", Toast.LENGTH_SHORT).show();
			// finish() removes the editor, so the back button on Save1 does not return to it.
			Intent i=new Intent(this, Save1.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			finish();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Global.openedFrom chooses the screen to return to; both paths clear the pending text first.
	 */
	public void onBackPressed() {
		// openedFrom equal to 1 returns to Slash, and any other value returns to Second; both
		// paths drop the pending text so it does not reopen the editor.
		if (Global.openedFrom == 1) {
			Global.pendingText=null;
			backToSlash();
		} else {
			Global.pendingText=null;
			backToSecond();
		}
	}
	
	@SuppressLint("InlinedApi")
	private void backToSlash() {
	Intent i = new Intent(this, Slash.class);
	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	startActivity(i);
	finish();
	}
	
	@SuppressLint("InlinedApi")
	private void backToSecond() {
	Intent i = new Intent(this, Second.class);
	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	startActivity(i);
	finish();
	}
	
	/**
	 * If no ad is ready, it starts loading one instead, so a later call has something to show.
	 */
	private void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			requestNewInterstitial();
		}
	}
	
	/**
	 * Skips the request when an ad is already loaded, so a ready ad is not replaced before it is
	 * shown.
	 */
	private void requestNewInterstitial() {
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
	
	/**
	 * The banner is paused, resumed and destroyed along with the activity. mAdView can still be
	 * null here if the lookup in onCreate threw.
	 */
	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * For ACTION_PICK_CODE the camera is told to write to a new timestamped file in the album; any
	 * other code launches the camera with no output file. If the file cannot be created, the
	 * capture still starts with currentImagePath set to null.
	 */
	private void dispatchTakePictureIntent(int actionCode) {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		switch (actionCode) {
		case ACTION_PICK_CODE:
			try {
				File f = setUpPhotoFile();
				currentImagePath = f.getAbsolutePath();
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(f));
			} catch (IOException e) {
				e.printStackTrace();
				currentImagePath = null;
			}
			break;

		default:
			break;
		} // switch

		startActivityForResult(takePictureIntent, actionCode);

	}

	private String getAlbumName() {
		return getString(R.string.app_name);
	}

	/**
	 * Returns null when storage is not mounted or the folder cannot be created. mkdirs returns
	 * false for a folder that already exists, so existence is checked before treating it as a
	 * failure.
	 */
	private File getAlbumDir() {
		File storageDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			storageDir = albumDirFactory.getAlbumStorageDir(getAlbumName());
			if (storageDir != null) {
				if (!storageDir.mkdirs()) {
					if (!storageDir.exists()) {
						Log.d("CameraSample", "failed to create directory");
						return null;
					}
				}
			}

		} else {
			Log.v(getString(R.string.app_name),
					"External storage is not mounted READ/WRITE.");
		}

		return storageDir;
	}
	
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// The name is IMG_ plus a yyyyMMdd_HHmmss stamp plus an underscore. createTempFile adds
		// its own digits and the .jpg suffix, and with a null album it uses the default temp
		// directory.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = FILE_PREFIX + timeStamp + "_";
		File albumF = getAlbumDir();
		File imageF = File.createTempFile(imageFileName, FILE_SUFFIX, albumF);
		return imageF;
	}

	/**
	 * Records the path so the result handlers can find the capture later.
	 */
	private File setUpPhotoFile() throws IOException {
		File f = createImageFile();
		currentImagePath = f.getAbsolutePath();
		return f;
	}

	/**
	 * Shows the crop dialog for Global.cropBitmap, where the user can pan, zoom and rotate before
	 * committing.
	 */
	@SuppressLint("NewApi")
	public void showCropDialog() {
		
		// The crop frame is w by w, the same size as main1, so the captured crop fills the canvas
		// exactly. TouchImageView handles pan and zoom inside the frame, and the buttons commit or
		// rotate.
		image_dialog = new Dialog(this, R.style.FullHeightDialog);
		image_dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		image_dialog.setContentView(R.layout.crop_box);

		final RelativeLayout crop = (RelativeLayout) image_dialog
				.findViewById(R.id.main1);
		final TouchImageView touchImage = (TouchImageView) image_dialog
				.findViewById(R.id.crop);

		crop.getLayoutParams().width = Global.w;
		crop.getLayoutParams().height = Global.w;
		touchImage.setImageBitmap(Global.cropBitmap);
		touchImage.setOnTouchImageViewListener(new OnTouchImageViewListener() {
			public void onMove() {
			}
		});

		Button done = (Button) image_dialog.findViewById(R.id.done);
		done.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The frame is captured as drawn, so the user's pan and zoom decide what is kept.
				// The result replaces Global.cropBitmap and is applied by asyn_thread.
				Bitmap bmp = image_from_view(crop);
				if (bmp != null) {
					Global.cropBitmap = bmp;
					new asyn_thread(1).execute();
					image_dialog.dismiss();
				}
			}
		});

		Button rotate = (Button) image_dialog.findViewById(R.id.rotate);
		rotate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					Matrix matrix = new Matrix();
					// Each press rotates the working bitmap 90 degrees clockwise and replaces
					// Global.cropBitmap, so rotations accumulate until Done. Failures, such as
					// running out of memory, are ignored and leave the previous image.
					matrix.postRotate(90.0F);
					Global.cropBitmap = Bitmap.createBitmap(Global.cropBitmap,
							0, 0, Global.cropBitmap.getWidth(),
							Global.cropBitmap.getHeight(), matrix, true);
					touchImage.setImageBitmap(Global.cropBitmap);
				} catch (Exception e) {
				}

			}
		});

		image_dialog.show();

	}

	/**
	 * Renders a view into an ARGB_8888 bitmap of its size. A view that has not been measured is
	 * measured and laid out at the origin first, while a measured view keeps its current bounds.
	 * For a 1080-wide crop frame this gives a 1080 by 1080 bitmap.
	 */
	public static Bitmap image_from_view(View view) {
		Bitmap result = null;
		if (view.getMeasuredHeight() <= 0) {
			view.measure(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			result = Bitmap.createBitmap(view.getMeasuredWidth(),
					view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			view.layout(0, 0, view.getMeasuredWidth(),
					view.getMeasuredHeight());
			view.draw(canvas);
		}

		else {
			result = Bitmap.createBitmap(view.getWidth(),
					view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			view.layout(view.getLeft(), view.getTop(),
					view.getRight(), view.getBottom());
			view.draw(canvas);
		}

		return result;
	}
	
	/**
	 * PNG keeps transparency, and DEFAULT encoding inserts line breaks, which decodeBase64 accepts
	 * with the same flag.
	 */
	public static String encodeToBase64(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * Base64.decode throws IllegalArgumentException on malformed input. BitmapFactory returns null
	 * when the bytes are not an image.
	 */
	public static Bitmap decodeBase64(String encoded) {
		byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

	}

	/**
	 * Clearing the path afterwards means a second call does nothing until a new capture sets it.
	 */
	private void handleCapturedPhoto() {
		if (currentImagePath != null) {
			decodeCurrentImage();
			scanCurrentImage();
			currentImagePath = null;
		}
	}

	/**
	 * The first pass only reads the bounds; the image is then decoded at full size, with a sample
	 * size of 1, into Global.cropBitmap. The crop dialog opens only if decoding succeeded.
	 */
	private void decodeCurrentImage() {
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(currentImagePath, bmOptions);
		int scaleFactor = 1;
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;
		Global.cropBitmap = BitmapFactory.decodeFile(currentImagePath, bmOptions);
		if (Global.cropBitmap != null) {
			showCropDialog();
		} else {
			Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Asks the media scanner to index the captured file so other apps can see it.
	 */
	private void scanCurrentImage() {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(currentImagePath);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
	}

	/**
	 * With storage mounted, the camera writes straight into tempPhotoFile; otherwise it gets the
	 * content URI of InternalStorageContentProvider. If no camera app is installed, the error is
	 * only logged.
	 */
	private void from_camera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			Uri mImageCaptureUri = null;
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(tempPhotoFile);
			} else {
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			Log.d(LOG_TAG, "cannot take picture", e);
		}

	}
	
	/**
	 * The picked image arrives in onActivityResult under REQUEST_GALLERY as a content URI in data.
	 */
	private void from_album() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_GALLERY);
	}
	
	/**
	 * Gallery and camera results load Global.cropBitmap and open the crop dialog, which then
	 * applies the image as the background.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK, such as a cancelled pick, are ignored, including the
		// call to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_GALLERY:
				try {
					// The picked content is copied into tempPhotoFile so that gallery and camera
					// images both load through the same getBitmap path.
					InputStream inputStream = getContentResolver()
							.openInputStream(data.getData());
					FileOutputStream fileOutputStream = new FileOutputStream(
							tempPhotoFile);
					copyStream(inputStream, fileOutputStream);
					fileOutputStream.close();
					inputStream.close();
					Global.cropBitmap = getBitmap(tempPhotoFile.getPath());
					if (Global.cropBitmap != null) {
						showCropDialog();
					} else {
						Toast.makeText(this, "Somthing wrong",
								Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					Log.e(LOG_TAG, "Error while creating temp file", e);
				}
				break;
			case REQUEST_CAMERA:
				Global.cropBitmap = getBitmap(tempPhotoFile.getPath());
				if (Global.cropBitmap != null) {
					showCropDialog();
				} else {
					Toast.makeText(this, "Somthing wrong", Toast.LENGTH_LONG)
							.show();
				}
				break;
			case ACTION_CROP_CODE:
				Bitmap image = BitmapFactory.decodeFile(tempPhotoFile.getPath());
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the caller
	 * must close both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int read;

		while ((read = input.read(buffer)) != -1) {
			output.write(buffer, 0, read);
		}
	}
	
	/**
	 * Reads the image twice: once for its bounds, then decoded with a sample size of 2 to the
	 * power round(log2(longest side / 1024)). A 3000 by 2000 image gives round(1.55) = 2, a scale
	 * of 4 and about 750 by 500. A 1400-pixel image rounds 0.45 down to 0 and keeps full size.
	 */
	private Bitmap getBitmap(String path) {
		Uri uri = fileUri(path);
		InputStream in = null;
		try {
			in = contentResolver.openInputStream(uri);

			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			int scale = 1;
			if (o.outHeight > MAX_IMAGE_SIZE || o.outWidth > MAX_IMAGE_SIZE) {
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(MAX_IMAGE_SIZE
								/ (double) Math.max(o.outHeight, o.outWidth))
								/ Math.log(0.5)));
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// The bounds pass consumed the first stream, so the URI is opened again for the real
			// decode.
			o2.inSampleSize = scale;
			in = contentResolver.openInputStream(uri);
			Bitmap b = BitmapFactory.decodeStream(in, null, o2);
			in.close();

			return b;
		} catch (FileNotFoundException e) {
			Log.e(LOG_TAG, "file " + path + " not found");
		} catch (IOException e) {
			Log.e(LOG_TAG, "file " + path + " not found");
		}
		return null;
	}
	
	private Uri fileUri(String path) {
		return Uri.fromFile(new File(path));
	}
	
	/**
	 * Gives one list row per font file, with each row showing the sample "Text Font" in that
	 * file's typeface. getItem returns null, so click handlers work from the position alone.
	 */
	public class adpter_font extends BaseAdapter {

		Context context;
		String fontNames[];

		public adpter_font() {
			context = null;
			fontNames = null;
		}

		public adpter_font(Context context, String fontNames[]) {
			this.context = context;
			this.fontNames = fontNames;
		}

		@Override
		public int getCount() {
			return fontNames.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View v=getLayoutInflater().inflate(R.layout.color, parent, false);
			TextView tv1=(TextView)v.findViewById(R.id.text1_font);
			
				tv1.setText(fontNames[position]);
				Typeface tf = Typeface.createFromAsset(context.getAssets(),
						fontNames[position]);
				tv1.setTypeface(tf);
				tv1.setText("Text Font");
			
			return v;
		}

	}
	
	/**
	 * Shown after a denial. "Later" just closes it; the other button opens this app's system
	 * details page, where the user can grant the permission by hand.
	 */
	private void permission_Dialog() {
		final Dialog permission_Dialog = new Dialog(Photo_Status.this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		permission_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		permission_Dialog.setContentView(R.layout.permission_dialog);
		permission_Dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		permission_Dialog.setCanceledOnTouchOutside(false);

		Button btn_later = (Button) permission_Dialog
				.findViewById(R.id.btn_later);
		Button btn_letdothis = (Button) permission_Dialog
				.findViewById(R.id.btn_letdothis);

		btn_later.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				permission_Dialog.dismiss();
			}
		});

		btn_letdothis.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				permission_Dialog.dismiss();
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);
				Toast.makeText(getApplicationContext(),
						"Please Give Permission First !!!", Toast.LENGTH_SHORT)
						.show();
			}
		});

		permission_Dialog.show();
	}

	/**
	 * Every request in this class uses code 1 and asks for a single permission, so only the first
	 * result is checked. A grant does nothing here, and the user repeats the tap that needed it.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			permission_Dialog();
		}
	}

	/**
	 * Runtime checks apply from API 23 (M); on older versions permissions are granted at install,
	 * so this returns true.
	 */
	@SuppressLint("NewApi")
	public boolean isStoragePermissionGranted_gallery() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
			return false;
			}
		} else { // permission is automatically granted on sdk<23 upon
					// installation
			return true;
		}
	}
	
	/**
	 * Wraps Global.cropBitmap in a drawable off the UI thread and sets it as the background of
	 * sub1 when done, behind a non-cancellable progress dialog.
	 */
	public class asyn_thread extends AsyncTask<Void, Void, Void> {
		BitmapDrawable drawable;
		int mode;

		public asyn_thread(int mode) {
			this.mode = mode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user cannot act on the canvas until
			// onPostExecute applies the drawable and dismisses it.
			p_diag_box = new ProgressDialog(Photo_Status.this);
			p_diag_box.setMessage("\tLoading Effect...");
			p_diag_box.setIndeterminate(true);
			p_diag_box.setCancelable(false);
			p_diag_box.show();
		}

		@SuppressLint({ "ClickableViewAccessibility", "CutPasteId" })
		@Override
		protected Void doInBackground(Void... params) {

			// Only wraps the existing bitmap in a drawable, so the background work is brief; the
			// view is touched only in onPostExecute, on the UI thread.
			drawable = new BitmapDrawable(getResources(), Global.cropBitmap);
			return null;
		}

		@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				sub1.setBackgroundDrawable(drawable);
				// Marks that a photo background has been applied.
				for_opacity = 1;

				if (p_diag_box != null || p_diag_box.isShowing()) {
					p_diag_box.dismiss();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same pattern as the storage check, but for CAMERA. A false return means a request was just
	 * issued and the caller should do nothing yet.
	 */
	@SuppressLint("NewApi")
	public boolean isCameraPermissionGranted() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.CAMERA)
					== PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA}, 1);
			return false;
			}
		} else { // permission is automatically granted on sdk<23 upon
					// installation
			return true;
		}
	}
	
	/**
	 * Same check as the gallery path, used before saving so the DCIM folder can be written.
	 */
	@SuppressLint("NewApi")
	public boolean isStoragePermissionGranted_save() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
			return false;
			}
		} else { // permission is automatically granted on sdk<23 upon
					// installation
			return true;
		}
	}
}
