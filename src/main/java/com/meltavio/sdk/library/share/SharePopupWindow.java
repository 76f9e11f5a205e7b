/*
 * Opens an Android share chooser for text, an image or a link, picked by shareType, when the
 * constructor's type is 0 or 1. Text and link shares build a text/plain ACTION_SEND intent. An
 * image share decodes a file path or a mipmap resource, paints it onto a white bitmap, writes it
 * to share.png and sends that file's Uri. Empty inputs and missing images end with a toast instead
 * of a chooser.
 */
package com.meltavio.sdk.library.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.SdCardUtil;
import com.meltavio.sdk.library.utils.SdkLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharePopupWindow extends PopupWindow {
	private String tag = SharePopupWindow.class.getSimpleName();
	private String title;	//标题
	private String description;		//描述
	private String link;		//分享的链接
	private String imagePath;	//图片路径
	private String imageName;	//图片名称
	private SdkResultCallBack callback;
	/**
	 * Package-private so that ShareErrorToast can show its toast on this activity.
	 */
	Activity activity;
	private int shareType;

	public SharePopupWindow(int type, int shareType, Activity activity, String title, String descripition, String link, String imageName, String imagePath, SdkResultCallBack callBack) {
		this.activity = activity;
		this.shareType = shareType;
		this.title = title;
		this.description = descripition;
		this.link = link;
		this.imageName = imageName;
		this.imagePath = imagePath;
		this.callback = callBack;
		// The type argument only decides whether sharing starts here; shareType decides which
		// content is sent, and any other type leaves the window without sharing.
		if(type == 0 || type == 1) {
			this.share(type);
		}
	}


	/**
	 * Returns a new ARGB_8888 bitmap sized from the bounds-only decode, for example 120x80 for a
	 * 120x80 source, or 200x200 when options is null. The bitmap is filled white before the source
	 * is drawn at the top-left corner, so transparent pixels come out white.
	 */
	public static Bitmap drawOnWhiteBackground(Context context, Bitmap originalBitmap, BitmapFactory.Options options) {
		Bitmap logo2xBitmap;
		if(options != null) {
			logo2xBitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
		} else {
			logo2xBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(logo2xBitmap);
        canvas.drawColor(context.getResources().getColor(android.R.color.white));
		canvas.drawBitmap(originalBitmap, 0, 0, new Paint());
		return logo2xBitmap;
	}
	
	/**
	 * 按 shareType 分享：0 文本（标题+描述），1 图片，2 链接
	 */
	private void share(int type) {
		Intent intent = null;
		switch (shareType) {
			case 0 :
				if(TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
					Toast.makeText(activity, "分享的标题或描述不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "SUBJECT");
				intent.putExtra(Intent.EXTRA_TITLE, "TITLE");
				// Title and description are joined by a newline, so title A and description B give
				// the two-line text A, then B.
				intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(Intent.createChooser(intent, "分享到"));
				break;
			case 1 :
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first decode with this flag only fills outWidth and outHeight, which later
				// size the white canvas; the second decode returns the pixels.
				opts.inJustDecodeBounds = true;
				Bitmap bitmap = null;
				if(!TextUtils.isEmpty(imagePath)) {	//优先读取指定路径下的图片
					File file = new File(imagePath);
					if(!file.exists()) {
						SdkLogger.log(tag, "file:" + imagePath + "   not exists");
						Toast.makeText(activity, "获取不到分享指定路径下的图片", Toast.LENGTH_LONG).show();
						return;
					}
					BitmapFactory.decodeFile(imagePath, opts);
					bitmap = BitmapFactory.decodeFile(imagePath);
				} else {	//其次读取app资源目录下的
					if(TextUtils.isEmpty(imageName)) {	//未设置图片名称时，使用默认资源 hand_icon_move
						// The default is written back to the field, so later reads of imageName
						// see it as well.
						imageName = "hand_icon_move";
					}
					BitmapFactory.decodeResource(activity.getResources(), LoginPreferenceUtils.getResourceId(imageName, "mipmap", activity.getPackageName(), activity), opts);
					bitmap = BitmapFactory.decodeResource(activity.getResources(), LoginPreferenceUtils.getResourceId(imageName, "mipmap", activity.getPackageName(), activity));
				}
				
				if(bitmap != null) {
					try {
						File saveBitmap = saveBitmap(drawOnWhiteBackground(activity, bitmap, opts));
						Uri uri = Uri.fromFile(saveBitmap);
						Intent shareIntent = new Intent();
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
						shareIntent.setType("image/*");
						activity.startActivity(Intent.createChooser(shareIntent, "分享到"));
					} catch (Exception e) {
						// Posted with runOnUiThread so that the toast is shown from the main
						// thread.
						activity.runOnUiThread(new ShareErrorToast(SharePopupWindow.this));
						AppUtil_OuterAccess.writeLog2File("获取分享图片文件的时候:" + e.getMessage(),0);
						e.printStackTrace();
					}
				} else {
					SdkLogger.log(tag, "获取分享的图片有误，bitmap为null");
					Toast.makeText(activity, "获取分享图片的bitmap为空", Toast.LENGTH_LONG).show();
				}


				break;
			case 2 :	//分享链接
				if(TextUtils.isEmpty(link)) {
					Toast.makeText(activity, "分享的链接为空", Toast.LENGTH_LONG).show();
					return;
				}
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "SUBJECT");
				intent.putExtra(Intent.EXTRA_TITLE, "TITLE");
				intent.putExtra(Intent.EXTRA_TEXT, link);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(Intent.createChooser(intent, "分享到"));
				break;
		}
	}
	
	
	/**
	 * Writes the bitmap as a PNG at quality 100 to share.png in the external files directory when
	 * SdCardUtil reports a mounted card; otherwise the parent path is empty. Failures are logged
	 * and the file is still returned. It is null only if building the path threw.
	 */
	public File saveBitmap(Bitmap bitmap) {
		FileOutputStream fos = null;
		File file = null;
		try {
			String path = "";
			if (SdCardUtil.isSdCardMounted()){
				path = activity.getExternalFilesDir("").getAbsolutePath() + File.separator;
			}
			file = new File(path,"share.png");
			if(!file.getParentFile().exists()) {
				file.mkdirs();
			}
			if(file.exists()) {
				// An existing copy is deleted, and the FileOutputStream below creates the file
				// again, so each share replaces the previous image.
				file.delete();
			} else {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			// This recycles the composited bitmap, so callers must not use the argument after the
			// method returns.
			bitmap.recycle();
		} catch (Exception e) {
			AppUtil_OuterAccess.writeLog2File("保存分享的图片:" + e.getMessage(),0);
			e.printStackTrace();
		} finally {
			if(fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
	
}
