package unnamed;

import java.io.File;

import io.reactivex.functions.Function;

/**
 * Maps what a download gives: kind 0 gives the page of a downloaded manual, kind 4 whether a fetched configuration
 * holds anything.
 */
public final class ResultFunctions implements Function {
    public final int kind;

    public ResultFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        if (kind == 0) {
            return AppUtils.findIndexHtml((File) value);
        }
        return !((String) value).isEmpty();
    }
}
