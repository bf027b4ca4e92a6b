/*
 * Checks a keyset before wrapping it in nr3. For each entry whose parameters are an mr3, the
 * entry's prefix bytes must equal params.e0(), or a GeneralSecurityException reports both
 * prefixes. Entries with other parameters are not checked. Both class accessors return kr3.
 */
package app.ui;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Logger;

public final class or3 implements vw4 {
	public static final Logger a = Logger.getLogger(or3.class.getName());
	public static final byte[] b = new byte[] {0};
	public static final or3 c = new or3();

	@Override
	public final Object b(h34 keyset) throws GeneralSecurityException {
		for (List<tw4> entries : ((ConcurrentMap<Object, List<tw4>>) keyset.c).values()) {
			for (tw4 entry : entries) {
				if (entry.h instanceof mr3) {
					mr3 params = (mr3) entry.h;
					byte[] prefixBytes = entry.c;
					// The bytes are copied before x40.a. A null prefix is passed on as null.
					x40 prefix = x40.a(prefixBytes == null ? null : Arrays.copyOf(prefixBytes, prefixBytes.length));
					if (!prefix.equals(params.e0())) {
						throw new GeneralSecurityException(
								"Mac Key with parameters "
										+ params.f0()
										+ " has wrong output prefix ("
										+ params.e0()
										+ ") instead of ("
										+ prefix
										+ ")");
					}
				}
			}
		}
		return new nr3(keyset);
	}

	@Override
	public final Class a() {
		return kr3.class;
	}

	@Override
	public final Class c() {
		return kr3.class;
	}
}
