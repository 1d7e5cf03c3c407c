/*
 * Static helpers that accept null where plain Object methods would not: first non-null lookup,
 * equality, hashing, string forms, null-ordered comparison and throwing precondition checks. min
 * and max both rely on the three-argument compare, and cloneIfPossible relies on clone answering
 * null for anything it cannot copy.
 */
package com.bilibili.gscommons;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Objects;

/**
 * Object工具类.
 * @see Objects
 * 
 */
public class ObjectUtils {

	/** 空对象 */
	public static final Null NULL = new Null();

	/** 空对象 */
	public static class Null implements Serializable {
		private static final long serialVersionUID = 7092611880189329093L;

		Null() {
		}

		/**
		 * Deserialization hands back the shared NULL instead of a new copy, so identity checks
		 * such as x == NULL stay true after a round trip.
		 */
		private Object readResolve() {
			return NULL;
		}
	}

	/**
	 * 获取第一个非空对象
	 */
	@SuppressWarnings("unchecked")
	public static <T> T firstNonNull(T... data) {
		// A null varargs array, an empty one or one holding only nulls all give null instead of
		// throwing.
		if (null != data) {
			for (T t : data) {
				if (null != t) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * 获取第一个非空对象
	 */
	public static <T> T firstNonNull(Collection<T> data) {
		if (null != data) {
			for (T t : data) {
				if (null != t) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * 判断两个对象是否&quot;相等&quot;
	 * 
	 * 
	 * @param o1
	 *            待比较的对象
	 * @param o2
	 *            待比较的对象
	 * @return 如果两者相等, 返回true. 如果两者都为null, 返回true. 如果两者其中一个为null, 返回false,
	 *         否则返回o1.equals(o2)的结果
	 */
	public static boolean equals(Object o1, Object o2) {
		// The identity check covers both arguments being null and skips equals for the same
		// instance.
		if (o1 == o2) {
			return true;
		}
		if (null == o1 || null == o2) {
			return false;
		} else {
			return o1.equals(o2);
		}
	}

	/**
	 * 即<code>throw new IllegalStateException()</code>
	 * 
	 * @param expression
	 *            条件, 若false则抛出异常
	 */
	public static void checkState(boolean expression) {
		if (!expression) {
			throw new IllegalStateException();
		}
	}

	/**
	 * 即<code>throw new NullPointerException()</code>
	 * 
	 * @param reference
	 *            待检查的对象, null时抛出异常
	 */
	public static <T> T checkNotNull(T reference) {
		return Objects.requireNonNull(reference);
	}

	/**
	 * 即<code>throw new NullPointerException(errorMessage)</code>
	 */
	public static <T> T checkNotNull(T reference, Object errorMessage) {
		if (reference == null) {
			// String.valueOf turns a null message into the text "null" instead of failing while
			// building the exception.
			throw new NullPointerException(String.valueOf(errorMessage));
		}
		return reference;
	}

	/**
	 * 获取对象哈希编码
	 */
	public static int hashCode(Object obj) {
		return obj == null ? 0 : obj.hashCode();
	}

	/**
	 * 获取对象的hash信息
	 */
	public static String identityToString(Object obj) {
		if (obj == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		identityToString(sb, obj);
		return sb.toString();
	}

	public static void identityToString(Appendable appendable, Object obj)
			throws IOException {
		Objects.requireNonNull(obj, "Cannot get the toString of a null identity");
		// Output is the runtime class name, '@', and the identity hash in lowercase hex, e.g.
		// identity hash 255 gives "...@ff", whatever toString or hashCode the class overrides.
		appendable.append(obj.getClass().getName()).append('@').append(Integer.toHexString(System.identityHashCode(obj)));
	}

	public static void identityToString(StringBuffer sb, Object obj) {
		Objects.requireNonNull(obj, "Cannot get the toString of a null identity");
		sb.append(obj.getClass().getName()).append('@').append(Integer.toHexString(System.identityHashCode(obj)));
	}

	/**
	 * 获取对象的String表现形式<br>
	 * 如果对象为{@code null}，则返回一个空字符串
	 */
	public static String toString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * @return 获取对象的String表现形式，如果对象为{@code null}, 则返回{@code nullStr}
	 */
	public static String toString(Object obj, String nullStr) {
		return obj != null ? obj.toString() : nullStr;
	}

	/**
	 * 返回最小的对象
	 *
	 * @return 可能为空
	 */
	public static <T extends Comparable<? super T>> T min(T... data) {
		T result = null;
		if (data != null) {
			for (T t : data) {
				// result starts null and nullGreater=true ranks null above everything, so the
				// first non-null element always replaces it and later nulls never do; e.g. min(3,
				// null, 1) goes null to 3, skips null, then 3 to 1. All-null or empty input
				// returns null.
				if (compare(t, result, true) < 0) {
					result = t;
				}
			}
		}

		return result;
	}

	/**
	 * 返回最大的对象
	 *
	 * @return 可能为空
	 */
	public static <T extends Comparable<? super T>> T max(T... data) {
		T result = null;
		if (data != null) {
			for (T t : data) {
				// Mirror of min: with nullGreater=false a null result ranks below any value, so
				// nulls are passed over unless every element is null.
				if (compare(t, result, false) > 0) {
					result = t;
				}
			}
		}

		return result;
	}

	/**
	 * compare(c1, c2, false)
	 */
	public static <T extends Comparable<? super T>> int compare(T c1, T c2) {
		return compare(c1, c2, false);
	}

	/**
	 * 比较两个对象
	 * 
	 * @param nullGreater
	 *            true时null大于任何对象, 否则null小于任何对象
	 */
	public static <T extends Comparable<? super T>> int compare(T c1, T c2, boolean nullGreater) {
		// Reference equality returns 0 before any null test, so two nulls compare equal and
		// compareTo never sees the same instance.
		if (c1 == c2) {
			return 0;
		} else if (c1 == null) {
			return nullGreater ? 1 : -1;
		} else if (c2 == null) {
			return nullGreater ? -1 : 1;
		} else {
			return c1.compareTo(c2);
		}
	}

	/**
	 * 克隆对象，如果对象实现了Cloneable，则使用克隆方法，否则返回{@code null}
	 */
	public static <T> T clone(T o) {
		// Every Java array implements Cloneable, so any array reaches the array branch; null fails
		// instanceof and yields null.
		if (o instanceof Cloneable) {
			Object result;
			if (o.getClass().isArray()) {
				Class<?> clsType = o.getClass().getComponentType();
				// A primitive array such as int[] cannot be cast to Object[], so it is copied
				// through reflection into a new array of the same component type and length.
				if (!clsType.isPrimitive()) {
					result = ((Object[]) o).clone();
				} else {
					int length = Array.getLength(o);
					result = Array.newInstance(clsType, length);
					System.arraycopy(o, 0, result, 0, length);
				}
			} else {
				try {
					// getMethod finds only public methods, so a Cloneable class whose clone stays
					// protected ends in NoSuchMethodException and the RuntimeException below.
					result = o.getClass().getMethod("clone").invoke(o);
				} catch (NoSuchMethodException e) {
					throw new RuntimeException("Cloneable type " + o.getClass().getName() + " has no clone method", e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException("Cannot clone Cloneable type " + o.getClass().getName(), e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException("Exception cloning Cloneable type " + o.getClass().getName(), e.getCause());
				}
			}

			return (T) result;
		} else {
			return null;
		}
	}

	/**
	 * 克隆对象，用于创建对象快照.<br>
	 * 如果对象实现了Cloneable，则使用克隆方法，否则返回同一对象
	 * @param value 要克隆的对象 
	 * @return 克隆后的新对象，或者原对象（没有实现Cloneable）
	 */
	public static <T> T cloneIfPossible(T value) {
		T clone = clone(value);
		// A null input also returns null, since clone(null) is null and the fallback is the input
		// itself.
		return clone == null ? value : clone;
	}

	/**
	 * requireNoNull(o)
	 */
	public static <T> T requireNonNull(T obj) {
		return Objects.requireNonNull(obj);
	}

	/**
	 * 返回第一个非空参数，defaultValue也可以为空
	 */
	public static <T> T defaultIfNull(T value, T defaultValue) {
		return value == null ? defaultValue : value;
	}

	public static boolean isNull(Object obj) {
		return obj == null;
	}
}
