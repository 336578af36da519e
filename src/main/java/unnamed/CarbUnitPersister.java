/*
 * An ORMLite persister that writes a CarbUnit as its integer code and reads it back by matching
 * that code among CarbUnit.values().
 */
package unnamed;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.BaseDataType;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;

/**
 * Stores a {@link CarbUnit} in the notes table as its code.
 */
public final class CarbUnitPersister extends BaseDataType {
    private static final CarbUnitPersister SINGLETON = new CarbUnitPersister();

    private CarbUnitPersister() {
        // No Java classes are listed, so only fields that name this persister use it.
        super(SqlType.INTEGER, new Class<?>[0]);
    }

    public static CarbUnitPersister getSingleton() {
        return SINGLETON;
    }

    @Override
    public Object parseDefaultString(FieldType fieldType, String defaultStr) {
        // A column default such as "1" becomes code 1, which sqlArgToJava maps to SERVINGS.
        return Integer.parseInt(defaultStr);
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
        return results.getInt(columnPos);
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        // For example, GRAMS is stored as 0.
        return ((CarbUnit) javaObject).code;
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
        return CodedEnum.CodedEnumHelper.findByCode((Integer) sqlArg, CarbUnit.values());
    }
}
