/*
 * Result contract that launches the given intent unchanged and wraps the returned intent, which
 * may be null, together with the result code in an IntentResult.
 */
package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity

public class IntentResultContract : ResultContract<Intent, IntentResult>() {
    public override fun createIntent(context: ComponentActivity, input: Intent): Intent {
        return input
    }

    public override fun parseResult(intent: Intent?, code: Int): IntentResult {
        return IntentResult(intent, code)
    }
}
