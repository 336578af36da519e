package unnamed

import com.google.gson.annotations.JsonAdapter
import com.torvodor.app.network.NumeraWebApi
import org.joda.time.DateTime

/**
 * An app error as an upload sends it.
 */
class AppErrorRecord(val errorCode: Int, @field:JsonAdapter(NumeraWebApi.DateTimeJsonAdapter::class) val dateTime: DateTime?, val id: Int) {
    companion object
}
