package com.meltavio.sdk.library.app;

import android.os.Bundle;

/**
 * What the SDK hands back to the game: a result bundle, or a code and a message.
 */
public interface SdkResultCallBack {
	void onFailture(int code, String msg);

	void onSuccess(Bundle bundle);
}
