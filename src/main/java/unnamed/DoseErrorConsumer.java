/*
 * Turns one pen dose error into a device error event and appends it to a shared list, using the
 * dose it was built with and the list of known pens. The error's ordinal picks a PenStatus code,
 * and the first ordinal means no error and produces nothing. An event is added only when a status
 * exists and the dose's pen is found among the pens by id. Its dates, details, severity and
 * priority are then filled from the dose, the pen and the error.
 */
package unnamed;

import com.jaldalin.penabstractionservice.constants.PenDoseErrors;
import com.torvodor.app.database.AppErrorEntity;
import com.torvodor.app.database.pas.PenDoseEntity;
import com.torvodor.app.database.pas.PenEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.joda.time.DateTime;

public final class DoseErrorConsumer implements Consumer {
  public final List pens;
  public final PenDoseEntity dose;
  public final List errorList;

  public DoseErrorConsumer(PenDoseEntity dose, List pens, List errorList) {
    this.dose = dose;
    this.pens = pens;
    this.errorList = errorList;
  }

  @Override
  public final void accept(Object o) {
    PenStatus.Code status;
    PenDoseEntity dose = this.dose;
    List pens = this.pens;
    List errorList = this.errorList;
    PenDoseErrors penDoseError = (PenDoseErrors) o;
    Preconditions2.checkNotNull(penDoseError, "penDoseError");
    // The mapping goes by ordinal, so reordering the PenDoseErrors constants changes which status
    // each error gets; an ordinal above 9 throws ConfigLoadException.
    switch (penDoseError.ordinal()) {
    case 0:
      status = null;
      break;
    case 1:
      status = PenStatus.Code.ST_WARNING_EOL;
      break;
    case 2:
      status = PenStatus.Code.ST_SENSOR_ERR;
      break;
    case 3:
      status = PenStatus.Code.ST_INTERRUPTED_DOSE;
      break;
    case 4:
      status = PenStatus.Code.ST_RECOVERABLE_ERR;
      break;
    case 5:
      status = PenStatus.Code.ST_UNRECOVERABLE_ERR;
      break;
    case 6:
      status = PenStatus.Code.ST_BIG_DOSE;
      break;
    case 7:
      status = PenStatus.Code.ST_CRC_CORRUPTED;
      break;
    case 8:
      status = PenStatus.Code.ST_EXP_END_OF_LIFE;
      break;
    case 9:
      status = PenStatus.Code.ST_DOSE_IN_PROGRESS;
      break;
    default:
      throw new ConfigLoadException();
    }
    AppErrorEntity errorEntity;
    if (status != null) {
      errorEntity = new AppErrorEntity();
      errorEntity.errorCode = status.code;
    } else {
      errorEntity = null;
    }
    // The event takes its code, time and id from the freshly made AppErrorEntity, where only
    // errorCode has been set; the time is replaced further down.
    DeviceErrorEvent errorEvent = errorEntity != null
        ? new DeviceErrorEvent(errorEntity.errorCode, errorEntity.dateTime, errorEntity.id) : null;
    DateTime dateTime = new DateTime(dose.getDoseDate());
    PenEntity currentPen = dose.getPen();
    PenEntity matchingPen = null;
    if (currentPen != null) {
      int id = currentPen.getPenId();
      Preconditions2.checkNotNull(pens, "<this>");
      // The first pen whose id equals the dose's pen id is used; a dose with no pen, or with no
      // matching entry, adds no event.
      for (Object candidate : pens) {
        if (((PenEntity) candidate).getPenId() == id) {
          matchingPen = (PenEntity) candidate;
          break;
        }
      }
    }
    ArrayList<PenDoseEntity> arraylist = new ArrayList<>();
    arraylist.add(dose);
    if (errorEvent != null && matchingPen != null) {
      new DateTime(dose.getDoseDate());
      errorEvent.dateTime = dateTime;
      errorEvent.doseDate = InsulinPenBottomSheet.Companion.formatDoseDate(arraylist);
      errorEvent.fromDate = InsulinPenBottomSheet.Companion.getFromDate(arraylist, matchingPen);
      errorEvent.details = dose.getDetails();
      // A dose still in progress gets severity 4 regardless of the error's own severity; every
      // other code copies the severity from the error.
      if (PenStatus.Code.fromCode(errorEvent.errorCode) == PenStatus.Code.ST_DOSE_IN_PROGRESS) {
        errorEvent.severity = 4;
      } else {
        int severity = penDoseError.severity;
        errorEvent.severity = severity;
      }
      int priority = penDoseError.priority;
      errorEvent.priority = priority;
      errorList.add(errorEvent);
    }
  }
}
