/*
 Fixed-capacity dictionary mapping string keys to entries.
 */
public class MyDictionary {
	int length = 0, max;
	Element array[];

	MyDictionary(int max) {
		this.max = max;
		array = new Element[this.max];
	}

	public Entry get(int indice) {
		Entry ret = null;
		if (indice < length)
			ret = array[indice].value;
		return ret;
	}

	public Entry get(String findKey) {
		Entry ret = null;
		for (int i = 0; i < length; i++)
			if (array[i].key.equals(findKey))
				return array[i].value;
		return ret;
	}

	/**
	 * Returns the old value when newKey exists and replaces that slot; appends a new key and
	 * returns its own value; once length reaches max, stores nothing and returns null.
	 */
	public Entry put(String newKey, Entry value) {
		int i = 0;
		Entry prec = null;

		for (i = 0; i < length && prec == null; i++)
			if (array[i].key.equals(newKey))
				prec = array[i].value;
		if (prec != null)
			array[i - 1] = new Element(newKey, value);
		else if (length < max) {
			array[length++] = new Element(newKey, value);
			prec = value;
		} else
			prec = null;
		return prec;
	}

	public int size() {
		return length;
	}
}
