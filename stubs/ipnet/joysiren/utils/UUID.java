// Stand-in for the NHM client library's id maker, which can't be had: new random ids as 32 hex digits.
package ipnet.joysiren.utils;

public class UUID {

	private static final UUID INSTANCE = new UUID();

	public static UUID getInstance() {
		return INSTANCE;
	}

	public String getUuidInString() {
		return java.util.UUID.randomUUID().toString().replace("-", "");
	}
}
