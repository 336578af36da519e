/*
 * Acts as a reusable Consumer whose kind selects the action and whose target is the object that
 * action changes. Kind 0 turns app error entities into records and appends them to a list. Kind 1
 * appends upload entries to a list. Any other kind keeps the highest alarm setting id seen on an
 * UploadDataSentEntity.
 */
package unnamed;

import com.torvodor.app.database.AlarmSettingEntity;
import com.torvodor.app.database.AppErrorEntity;
import com.torvodor.app.database.UploadDataSentEntity;
import com.torvodor.app.upload.GenericEntry;

import java.util.List;
import java.util.function.Consumer;

public final class EntityConsumer implements Consumer {
	
	public final int kind;
	public final Object target;
	
	public EntityConsumer(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void accept(Object object) {
		switch(this.kind){
		case 0:{
			final List<? super AppErrorRecord> appErrors = (List<? super AppErrorRecord>) this.target;
			final AppErrorEntity appErrorEntity = (AppErrorEntity) object;
			AppErrorRecord.Companion.getClass();
			// A null entity still adds an element, a null one, so the list size always matches the
			// number of entities accepted.
			appErrors.add(appErrorEntity != null ? new AppErrorRecord(appErrorEntity.errorCode, appErrorEntity.dateTime, appErrorEntity.id) : null);
			break;
		}
		// default sits before case 1 but only matches kinds other than 0 and 1; the order of the
		// labels does not matter.
		default: {
			UploadDataSentEntity uploadDataSentEntity = (UploadDataSentEntity) this.target;
			AlarmSettingEntity alarmSettingEntity = (AlarmSettingEntity) object;
			if (alarmSettingEntity != null) {
				// Keeps a running maximum, so entities may arrive in any order; a null entity is
				// skipped.
				uploadDataSentEntity.maxAlarmsSettingId = Math.max(uploadDataSentEntity.maxAlarmsSettingId, alarmSettingEntity.id);
				break;
			}
			// Throws NullPointerException when the target is null.
			uploadDataSentEntity.getClass();
			break;
		}
		case 1: {
			final List<? super GenericEntry> entries = (List<? super GenericEntry>) this.target;
			final GenericEntry entry = (GenericEntry) object;
			entries.add(entry);
			break;
		}
		}
	}
}
