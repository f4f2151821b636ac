/**
 * Holds a processor's settings and renders them as one text record through toString. setValues
 * stores the name and boxed copies of the numbers; the no-argument constructor uses an empty name,
 * scheduling 'f' and the DFL_VAL_ constants. toString writes "p", id and scheduling, then drops
 * each option at its default: quantum 0 gives "", multiServer 0 gives "i", 1 gives "" and 3 gives
 * "m 3", replica 2 gives "r 2", rate 1 gives "". Dropped options still leave their separating
 * spaces.
 */
public class Processor {
	static final float DFL_VAL_QUANTUM = 0;
	static final int DFL_VAL_MULTISERVER = 1;
	static final int DFL_VAL_REPLICA = 1;
	static final float DFL_VAL_RATE = 1.0f;
	String id;
	char scheduling;
	Float quantum;
	Integer multiServer;
	Integer replica;
	Float rate;

	Processor() {
		setValues("", 'f', DFL_VAL_QUANTUM, DFL_VAL_MULTISERVER, DFL_VAL_REPLICA, DFL_VAL_RATE);
	}

	Processor(String name, char scheduling, float quantum, int multiServer,
			int replica, float rate) {
		setValues(name, scheduling, quantum, multiServer, replica, rate);
	}
	public String getName() {
		return id;
	}
	
	public void setName(String name) {
		this.id = new String(name);
	}
	
	public void setValues(String name, char scheduling, float quantum, int multiServer,
			int replica, float rate) {
		this.id = new String(name);
		this.scheduling = scheduling;
		this.multiServer = new Integer(multiServer);
		this.replica = new Integer(replica);
		this.rate = new Float(rate);
		this.quantum = new Float(quantum);
	}

	public String toString() {
		String quant, m, r, R;
		if (quantum.floatValue() == 0)
			quant = new String("");
		else
			quant = new String(quantum.toString());
		if (multiServer.intValue() == 0)
			m = new String("i");
		else if (multiServer.intValue() == 1)
			m = new String("");
		else
			m = new String("m " + multiServer.toString());
		if (replica.intValue() == 1)
			r = new String("");
		else
			r = new String("r " + replica.toString());
		if (rate.floatValue() == 1)
			R = new String("");
		else
			R = new String("R " + rate.toString());
		return new String("p " + id + " " + scheduling + " " + quant + " " + m
				+ " " + r + " " + R);
	}
}
