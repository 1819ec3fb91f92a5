/*
 * A serializable holder of one Payload, whose toString returns "null" while the value is unset.
 */
package unnamed;

import java.io.Serializable;

public final class Wrapper<T> implements Serializable
{
	public Payload value;

	@Override
	public final String toString() 
	{
		return String.valueOf(value);
	}
}
