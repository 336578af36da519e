package com.renrorix.flashglucose.sensorabstractionservice.database;

import com.renrorix.flashglucose.sensorabstractionservice.Copyright;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * <code>UserEntity</code> represents a user.  Instances of <code>UserEntity</code> are written to and retrieved 
 * from the database using ORMLite.
 */
@Copyright("Copyright (c) 2015 Example Holdings Ltd.  All rights reserved.  STRICTLY CONFIDENTIAL.  Unauthorized reuse of this code is strictly prohibited.")
@DatabaseTable(tableName = "users")
public class UserEntity extends IntegrityCheckedEntity {

	/**
	 * {@link #userId}
	 */
	public static final String ID_COLUMN = "userId";

	/**
	 * {@link #name}
	 */
	public static final String NAME_COLUMN = "name";

	/**
	 * Unique identifier for the user.
	 */
	@DatabaseField(columnName = ID_COLUMN, generatedId = true)
	private int userId;

	/**
	 * Unique text name for the user.
	 */
	@DatabaseField(canBeNull = false, columnName = NAME_COLUMN, index = true, unique = true)
	private String name;

	/**
	 * Default constructor, required by ORMLite.
	 */
	@Deprecated
	public UserEntity()
		{ }

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		UserEntity other = (UserEntity) obj;
		if (userId != other.userId) {
			return false;
		}
		return true;
	}

	/**
	 * Writes only the name and leaves userId out, so assigning the generated id does not change
	 * the output. A null name throws NullPointerException, and a name longer than 65535 encoded
	 * bytes fails in writeUTF.
	 */
	@Override
	public final void getBytes(DataOutputStream outputStream) {

		try {
			outputStream.writeUTF(name);
		}
		catch (IOException ex) {
			throw rethrow(ex);
		}
	}

	/**
	 * Retrieves the unique identifier for this user.
	 *
	 * @return
	 * 		the unique identifier for this user.
	 */
	public int getId()
		{
		return userId;
		}

	/**
	 * Retrieves the unique text name for this user.
	 *
	 * @return
	 * 		the unique text name for this user.
	 */
	public String getName()
		{
		return name;
		}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash is 31 + userId; for example, userId 3 gives 34. This matches equals.
		result = prime * result + userId;
		return result;
	}

	/**
	 * Creates a new unique user with the specified name.
	 *
	 * @param userName
	 * 		the unique name of the user to create.
	 */
	public UserEntity(String userName) {
		// The name column is unique, so storing a second user with the same name is rejected by
		// the database.
		this.name = userName;
		updateCrc();
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
