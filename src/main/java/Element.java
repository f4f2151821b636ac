/**
 * A slot of MyDictionary: an entry stored under its key.
 */
public class Element {
	String key;
	Entry value;

	Element(String key, Entry value) {
		this.key = key;
		this.value = value;
	}
}
