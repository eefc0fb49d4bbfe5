package app.util.core.range;

import kotlin.jvm.internal.Intrinsics;

public interface ClosedRange<T extends Comparable<? super T>> {

	/**
	 * Default implementations of the range checks.
	 *
	 */
	final class RangeUtils {

		/***
		 * Checks whether the specified [value] belongs to the range.
		 */
		public static <T extends Comparable<? super T>> boolean contains(ClosedRange<T> range, T value) {
			Intrinsics.checkNotNullParameter(value, "value");
			return value.compareTo(range.getStart()) >= 0
					&& value.compareTo(range.getEndInclusive()) <= 0;
		}

		/***
		 * Checks whether the range is empty.
		 */
		public static <T extends Comparable<? super T>> boolean isEmpty(ClosedRange<T> range) {
			return range.getStart().compareTo(range.getEndInclusive()) > 0;
		}
	}

	/**
	 * Gets the lower bound of the range.
	 *
	 */
	public T getStart();

	/**
	 * Gets the inclusive upper bound of the range.
	 *
	 */
	public T getEndInclusive();
}
