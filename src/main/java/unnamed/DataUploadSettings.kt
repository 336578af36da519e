package unnamed

import android.content.Context

/** Whether the app uploads its data; a pen's setup turns it on. */
fun setDataUploadEnabled(context: Context, enabled: Boolean) {
    SharedPreferencesHelper.getEditor(context, false)?.putBoolean("data_upload_enabled", enabled)?.apply()
}
