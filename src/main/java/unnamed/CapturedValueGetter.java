/*
 * Function0 that returns its constructor argument cast to TypeDescriptor; modes 0 and 1 behave
 * alike.
 */
package unnamed;

import j.a.a.a.v0.b.TypeDescriptor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CapturedValueGetter  extends Lambda implements Function0 {
	public final int mode;
	public final java.lang.Object source;
	
	public  CapturedValueGetter(int mode, java.lang.Object source) {
		super(0);
		this.mode = mode;
		this.source = source;
	}
	
	
	@Override
	public final java.lang.Object invoke() {
		int mode = this.mode;
		if (mode == 0) {
			// A non-TypeDescriptor source fails with ClassCastException only when invoked; null
			// passes through.
			return (TypeDescriptor) source;
		} else if (mode == 1) {
			return (TypeDescriptor) source;
		} else {
			// Other modes throw NullPointerException.
			throw null;
		}
	}
}
