/*
 * Holds a layered queueing model in memory: fixed-capacity arrays of processors and tasks, solver
 * settings, and a list of symbolic variables. Text goes to a generated lexer and parser that fill
 * the model. setLink then swaps entry, activity and call-target names for the objects found in
 * dictionaries. Last, computeLayers assigns each task a layer, which needs the resolved call
 * targets, so the order matters. Values written as "$name" are stored as negative codes in numeric
 * fields and turned back into names when toString writes the model out in its sectioned text
 * format.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import jbf.ParseException;

// VARIABLE HANDLING
/* Storing strings and returning a reference :
	Variables are characterised by a negative integer number
		Variable Name "$foo" -> Name Number "-5000"
	These integers are associated to an element in the variableList 	
		NumName "-5000" -> variableList elt[0] "$foo"
		that is variableList.elementAt(abs(int('-5000')) - 5000)
*/
public class Model {
	static final int MAX_ENTRY_LINES = 13;
	static final int MAX_PROCESSORS = 30;
	static final int MAX_TASKS = 30;
	static final int MAX_ENTRIES = MAX_TASKS * MAX_ENTRY_LINES;  // 390
	static final int MAX_ACTIVITIES = 10;
	static final int DFL_VAL_INTERVAL = 0;
	static final float DFL_VAL_RELAXATION = (float)0.9;

	String comment;	
	Integer iteration;	
	Integer interval;	
	Float relaxation;	
	Float convergence;	
	int numberOfLayer;
	int numberOfProc;
	int numberOfTask = 0;
	Processor processors[];
	Task tasks[];
	MyDictionary dic; //Dictionnary containing all data from the LQN file	
	Vector variableList; // Vector for storing variables
	/**
	 * Added to a variable's list index and negated, so the first variable is coded -5000 and the
	 * second -5001.
	 */
	static final int VARLIST_OFFSET = 5000;
	
	Model() {
		numberOfProc = 0;
		processors = new Processor[MAX_PROCESSORS];
		tasks = new Task[MAX_TASKS];
		// Defaults are convergence 0, iteration limit 0, relaxation 0.9 and print interval 0.
		setValues(0.0F, 0, DFL_VAL_RELAXATION, DFL_VAL_INTERVAL);
		comment = new String();
		variableList = new Vector();
	}
	Model(String lqnFileContent) throws IOException, BadFileFormatException {
		this();
		parse(lqnFileContent);
	}
	public void addProcessor(Processor p) {
		// Past 30 processors the new one is dropped and the caller gets no signal; addTask does
		// the same for tasks.
		if (numberOfProc < MAX_PROCESSORS) {
			processors[numberOfProc] = p;
			numberOfProc++;
		}
	}
	public void addTask(Task t) {
		if (numberOfTask < MAX_TASKS) {
			tasks[numberOfTask] = t;
			numberOfTask++;
		}
	}
	/**
	 * Stores each distinct name once and returns its code as a string. On an empty list "$foo"
	 * goes to index 0 and gives "-5000", a later "$bar" gives "-5001", and "$foo" again gives
	 * "-5000" without growing the list.
	 */
	public String addToVariableList(String variable) {
		String retval;

		if (!variableList.contains(variable)) {
			variableList.addElement(variable);
		}

		retval = new Integer(-1 * (variableList.indexOf(variable)+VARLIST_OFFSET)).toString();
		return retval;
	}
	// Tasks making rendezvous calls to tasks at or below the current layer are
	// pushed one layer further; the numbering is then inverted so that
	// calling tasks end up with the higher layer numbers.
	void computeLayers() throws BadIndexException {
		int layerNumber=0, i=0;
		boolean change = true;
		boolean doInvert = false;
		int j;
		// All layers restart at 0, so results of an earlier run never carry over.
		int taskNumber = getNumberTask();
		for (j=0; j < taskNumber; j++)
			tasks[j].layer = 0;

		// Pass i only looks at tasks still on layer i. Each pass clears change, so another pass
		// runs only if a reference task was pushed up, and there are never more passes than tasks.
		while (change && i < taskNumber) {
			change = false;
			for (j = 0; j < taskNumber; j++) {
				boolean isDefined = false;
				//For each entry crossing a task boundary
				for (int k = 0; !isDefined && k < tasks[j].getNumberEntry(); k++) {
					for (int l = 0; !isDefined && l < tasks[j].getEntry(k).getNumberCall(); l++)
						if (tasks[j].layer == i && tasks[j].getEntry(k).getCalledEntry(l).getTask().layer >= i) {
							//rendezvous
							if (tasks[j].getEntry(k).getCall(l).rdv) {
								// A task rises at most once per pass: at i+1 it fails the layer ==
								// i test, and isDefined ends the scan of its other calls;
								// activities are scanned only when no entry call lifted it.
								tasks[j].layer = i + 1;
								doInvert = true;
								isDefined = true;
								if (tasks[j].isReferenceTask())
									change = true;
							}
						}
				}

				if (!isDefined) {
					//For each activity crossing a task boundary
					for (int k = 0; !isDefined && k < tasks[j].getNumberActivity(); k++) {
						for (int l = 0; !isDefined && l < tasks[j].getActivity(k).getNumberCall(); l++)
							if (tasks[j].layer == i && tasks[j].getActivity(k).getCalledEntry(l).getTask().layer >= i) {
								//rendezvous
								if (tasks[j].getActivity(k).getCall(l).rdv) {
									tasks[j].layer = i + 1;
									doInvert = true;
									isDefined = true;
									if (tasks[j].isReferenceTask())
										change = true;
								}
							}
					}
				}

				if (doInvert) {
					tasks[j].layer = i + 1;
					doInvert = false;
				}
			}
			++i;
		}

		// Worked case: reference task R calls task S by rendezvous. Pass 0 lifts R to 1 and sets
		// change, pass 1 finds nothing, so i ends at 2. Inversion gives R 1-1=0 and S 1-0=1, and
		// results below 0 are clamped to 0.
		numberOfLayer = i;
		layerNumber = numberOfLayer;
		layerNumber--;
		taskNumber = getNumberTask();
		for (j=0; j < taskNumber; j++) {
			tasks[j].layer = layerNumber - tasks[j].layer;
			if (tasks[j].layer < 0)
				tasks[j].layer = 0;
		}
	}
	//Getters
	public String getComment() {
		return comment;
	}
	/**
	 * Treats the entries of all tasks as one list in task order. With 2 entries in task 0 and 3 in
	 * task 1, index 3 gives the second entry of task 1.
	 */
	public Entry getEntry(int i) throws BadIndexException {
		if (!(i >= 0 && i < getNumberEntry()))
			throw new BadIndexException();

		Task t;

		for (int l = 0, j = 0; j < numberOfTask; j++) {
			t = tasks[j];
			for (int k = 0; k < t.numberOfEntry; k++, l++)
				if (l == i)
					return t.getEntry(k);
		}

		return new Entry();
	}
	/**
	 * When no entry has the name, a new blank Entry comes back rather than null, unlike
	 * getTask(String).
	 */
	public Entry getEntry(String s) throws BadIndexException {
		for (int j = 0; j < numberOfTask; j++)
			for (int k = 0; k < tasks[j].numberOfEntry; k++) {
				Entry e = tasks[j].getEntry(k);
				if (e.getName().equals(s))
					return e;
			}

		return new Entry();
	}
	public int getNumberActivity() {
		int res=0;
		int taskNumber = getNumberTask();
		for (int i=0; i < taskNumber; i++)
			res = res + tasks[i].numberOfActivity;
		return res;
	}
	public int getNumberEntry() {
		int res=0;
		int taskNumber = getNumberTask();
		for (int i=0; i < taskNumber; i++)
			res = res + tasks[i].numberOfEntry;
		return res;
	}
	public int getNumberProcessor() {
		return numberOfProc;
	}
	public int getNumberTask() {
		return numberOfTask;
	}
	public Processor getProcessor(int i) throws BadIndexException {
		if (i >= 0 && i < numberOfProc)
			return processors[i];
		else
			throw new BadIndexException();
	}
	public Task getTask(int i) throws BadIndexException {
		if (i >= 0 && i < numberOfTask)
			return tasks[i];
		else
			throw new BadIndexException();
	}
	public Task getTask(String s) {
		for (int i = 0; i < numberOfTask; i++) {
			Task t = tasks[i];
			if (t.getName().equals(s))
				return t;
		}
		return null;
	}
	/**
	 * Reverses addToVariableList: "-5002" parses to -5002, giving index 5002-5000 = 2. A code
	 * outside the list, such as "-1" giving -4999, yields an empty string.
	 */
	public String getVariable(String i) {
		String rval;
		int index = -1*(new Float(i).intValue())-VARLIST_OFFSET;
		if (index < 0 || index > variableList.size() - 1) {
			rval = new String("");
		} else {
			rval = (String)variableList.elementAt(index);
		}
		return rval;
	}
	/**
	 * Lexer output goes to standard output. Parse, linking and layering errors, and a missing
	 * token surfacing as NoSuchElementException, all leave as BadFileFormatException carrying the
	 * cause's text.
	 */
	void parse(String s) throws BadFileFormatException {
		StringReader sr = new StringReader(s);
		PrintWriter pw = new PrintWriter(System.out, true);
		YYlex yylex = new YYlex(sr, pw);
		YYparse yyparse = new YYparse(yylex);

		try {
			// computeLayers follows getCalledEntry(...).getTask(), and only the links set by
			// setLink make that work, so linking must come first.
			yyparse.yyparse(this);
			setLink(dic);
			computeLayers();
		} catch (ParseException e) {
			throw new BadFileFormatException(e.toString());
		} catch (BadIndexException e) {
			throw new BadFileFormatException(e.toString());
		} catch (NoSuchElementException e) {
			//thrown when a token is missing
			throw new BadFileFormatException("Missing token : " + e.toString());
		}
	}

	// Should be called only before removing an entry ...
	public void removeAllCallsTo(Entry e) throws BadIndexException {
		// Scans the entries and activities of every task and removes each call whose destination
		// entry name is compared to e's name with ==, so only the same String object matches.
		for (int i = 0; i < numberOfTask; i++) {
			for (int j = 0; j < tasks[i].numberOfEntry; j++)
				for (int k = 0; k < tasks[i].entries[j].numberOfCall; k++)
					if (tasks[i].entries[j].calls[k].getDestinationEntry().getName() == e.getName())
						tasks[i].entries[j].removeCall(tasks[i].entries[j].calls[k]);

			for (int j = 0; j < tasks[i].numberOfActivity; j++)
				for (int k = 0; k < tasks[i].activities[j].numberOfCall; k++)
					if (tasks[i].activities[j].calls[k].getDestinationEntry().getName() == e.getName())
						tasks[i].activities[j].removeCall(tasks[i].activities[j].calls[k]);
		}
	}

	/**
	 * Tasks hosted on the removed processor get an empty processor name, which setLink accepts as
	 * none, and later processors shift down one slot. i must be valid, since processors[i] is read
	 * unchecked.
	 */
	public void removeProcessor(int i) {
		for (int j = 0; j < numberOfTask; j++)
			if (tasks[j].getProcessor().equals(processors[i].getName()))
				tasks[j].proc = "";

		numberOfProc--;
		if (i == numberOfProc)
			return;
		for (int j = i; j < numberOfProc; j++)
			processors[j] = processors[j + 1];
	}
	/**
	 * Calls into the task's entries are removed from all tasks first, so no remaining call targets
	 * a dropped entry; then later tasks shift down.
	 */
	public void removeTask(int iTask) throws BadIndexException {
		//Remove toCall Relations of Each of the Entries
		for (int i = 0; i < tasks[iTask].numberOfEntry; i++)
			removeAllCallsTo(tasks[iTask].entries[i]);

		numberOfTask--;

		if (iTask == numberOfTask)
			return;

		for (int i = iTask; i < numberOfTask; i++)
			tasks[i] = tasks[i + 1];
	}
	/**
	 * The match is by object identity, not by name.
	 */
	public void removeTask(Task task) throws BadIndexException {
		int i;

		for (i = 0; i < numberOfTask && tasks[i] != task; i++);
		if (i == numberOfTask)
			throw new BadIndexException("Task " + task.getName() + " not found");

		removeTask(i);
	}
	public void setComment(String c) {
		comment = new String(c);
	}
	/**
	 * Each task's entry names are replaced with objects from dic, which get a back-reference to
	 * the task, and each call's target name is resolved the same way. Activities come from the
	 * task's own actDict, but their calls target entries in the global dic. Any unresolved name
	 * aborts with a message naming the referrer.
	 */
	void setLink(MyDictionary dic) throws BadFileFormatException, BadIndexException {
		Entry e;
		for (int i = 0; i < numberOfTask; i++) {
			for (int j = 0; j < tasks[i].getNumberEntry(); j++) {
				e = dic.get(tasks[i].getEntryName(j));
				if (e == null)
					throw new BadFileFormatException("Task '" + tasks[i].getName() +
													 "': trying to refer to an non existing entry ('" +
													 tasks[i].getEntryName(j) + "')");

				tasks[i].setEntry(j, e);
				e.setTask(tasks[i]);

				for (int k = 0; k < tasks[i].getEntry(j).getNumberCall(); k++) {
					e = dic.get(tasks[i].getEntry(j).getCall(k).toEntryName);

					if (e == null)
						throw new BadFileFormatException("Entry '" + tasks[i].getEntry(j).getName() +
														 "' : trying to call a non existing entry ('" +
														 tasks[i].getEntry(j).getCall(k).toEntryName + "')");

					tasks[i].getEntry(j).getCall(k).setDestinationEntry(e);
				}
			}

			for (int j = 0; j < tasks[i].getNumberActivity(); j++) {
				e = tasks[i].actDict.get(tasks[i].getActivityName(j));

				if (e == null)
					throw new BadFileFormatException("Task '" + tasks[i].getName() +
													 "': trying to refer to an non existing activity ('" +
													 tasks[i].getActivityName(j) + "')");
				tasks[i].setActivity(j, e);
				e.setTask(tasks[i]);

				for (int k = 0; k < tasks[i].getActivity(j).getNumberCall(); k++) {
					e = dic.get(tasks[i].getActivity(j).getCall(k).toEntryName);
					if (e == null)
						throw new BadFileFormatException("Activity '" + tasks[i].getActivity(j).getName() +
														 "' : trying to call a non existing entry ('" +
														 tasks[i].getActivity(j).getCall(k).toEntryName + "')");

					tasks[i].getActivity(j).getCall(k).setDestinationEntry(e);
				}
			}

			boolean flag = false;
			// The loop body is empty: the update clause records whether processor j matches before
			// j advances, so the loop stops just after the first match. An empty processor name
			// needs no match.
			for (int j = 0; j < numberOfProc && !flag; flag = tasks[i].getProcessor().equals(processors[j].getName()), j++);

			if (!flag && !tasks[i].getProcessor().equals(""))
				throw new BadFileFormatException("Task '" + tasks[i].getName() + "': trying to refer to an non existing processor ('" + tasks[i].getProcessor() + "')");
		}
	}
	public void setValues(float convergence, int iteration, float relaxation, int interval) {
		this.convergence = (new Float(convergence));
		this.iteration = (new Integer(iteration));
		this.interval = (new Integer(interval));
		this.relaxation = (new Float(relaxation));
	}
	/**
	 * Plain numbers may hold only digits, '.', '-' and 'e' after lowercasing, and must not be
	 * negative: "1E-3" passes, while "-2" parses and is then rejected. A "$name" returns its code,
	 * for example -5000.0.
	 */
	public float toFloat(String v) throws NumberFormatException {
		float rval;
		if (!v.trim().startsWith("$")) {
			//Float
			v = v.toLowerCase();
			for (int i = 0; i< v.length(); i++)
				if  (!(Character.isDigit(v.charAt(i)) || v.charAt(i) == '.' || v.charAt(i) == '-' || v.charAt(i) == 'e'))
					throw new NumberFormatException("Positive float or variable excepted (" + v + ")");

			rval = new Float(v).floatValue();
			if  (rval < 0)
				throw new NumberFormatException("Positive float or variable excepted (" + v + ")");
		} else {
			v = addToVariableList(v);
			rval = new Float(v).intValue();
		}
		return rval;
	}
	/**
	 * Same scheme for integers: "$name" becomes its negative code, and any other text must parse
	 * as a non-negative int.
	 */
	public int toInt(String v) throws NumberFormatException {
		int rval;

		if (v.trim().startsWith("$")) {
			v = addToVariableList(v);
			rval = new Float(v).intValue();
		} else {
			try {
				rval = Integer.parseInt(v);
			} catch (NumberFormatException e) {
				throw new NumberFormatException("Positive integer or variable excepted (" + v + ")");
			}
			if  (rval < 0)
				throw new NumberFormatException("Positive integer or variable excepted (" + v + ")");
		}

		return rval;
	}
	/**
	 * Writes the G, P, T and E sections, each closed by -1, then an A section for each task with
	 * activities. Each part's text is split with delimiters kept, so spacing survives. Any token
	 * starting with '-' other than "-1" becomes the name its code stands for, so "-5000" turns
	 * back into "$foo".
	 */
	public String toString() {
		StringBuffer s2 = new StringBuffer();
		String procString = new String();
		for (int i=0; i < numberOfProc; i++) {
			s2 = new StringBuffer();
			StringTokenizer st0 = new StringTokenizer(processors[i].toString(), " ", true);
			while (st0.hasMoreTokens()) {
				String cur = st0.nextToken();
				if (cur.startsWith("-") && !cur.equals("-1")) {
					cur = getVariable(cur);
				}
				s2.append(cur);
			}
			procString = procString.concat(s2.toString()).concat("\n");
		}

		String taskString = new String();
		for (int i=0; i < numberOfTask; i++) {
			s2 = new StringBuffer();
			StringTokenizer st0 = new StringTokenizer(tasks[i].toString()," ", true);
			while (st0.hasMoreTokens()) {
				String cur = st0.nextToken();
				if (cur.startsWith("-") && !cur.equals("-1")) {
					cur = getVariable(cur);
				}
				s2.append(cur);
			}
			taskString = taskString.concat(s2.toString()).concat("\n");
		}

		String entryString = new String();
		for (int i=0; i < numberOfTask; i++) {
			for (int j=0; j < tasks[i].numberOfEntry; j++) {
				s2 = new StringBuffer();
				StringTokenizer st0 = new StringTokenizer(tasks[i].entries[j].toString()," \n", true);
				while (st0.hasMoreTokens()) {
					String cur = st0.nextToken();
					if (cur.startsWith("-") && !cur.equals("-1")) {
						cur = getVariable(cur);
					}
					s2.append(cur);
				}
				entryString = entryString.concat(s2.toString());
			}
		}

		String actString = new String();
		for (int i=0; i < numberOfTask ; i++) {
			if (tasks[i].numberOfActivity > 0) {
				// Starting from actString keeps the sections of earlier tasks, since actString is
				// then set to the whole accumulated text.
				String curTaskString = actString.concat("A " + tasks[i].getName() + "\n");
				for (int j=0; j < tasks[i].numberOfActivity; j++) {
					s2 = new StringBuffer();
					StringTokenizer st0 = new StringTokenizer(tasks[i].activities[j].toString(), " \n", true);
					while (st0.hasMoreTokens()) {
						String cur = st0.nextToken();
						if (cur.startsWith("-") && !cur.equals("-1")) {
							cur = getVariable(cur);
						}
						s2.append(cur);
					}
					curTaskString = curTaskString.concat(s2.toString()).concat("\n");
				}

				// A ':' line and the connection block are written only when the task has
				// connections.
				if (!(tasks[i].activityConnections.equals(""))) {
					curTaskString = curTaskString.concat(":\n" + tasks[i].activityConnections + "\n");
				}
				actString = curTaskString.concat("-1\n\n");
			}
		}

		return new String(new StringBuffer("G\n")
						  .append("\"").append(comment).append("\"\n")
						  .append(convergence.toString()).append("\n")
						  .append(iteration.toString()).append("\n")
						  .append(interval.toString()).append("\n")
						  .append(relaxation.toString()).append("\n")
						  .append("-1\n\n")
			.append("P ").append(new Integer(numberOfProc).toString()).append("\n")
			.append(procString).append("-1\n\n")
			.append("T ").append(new Integer(numberOfTask).toString()).append("\n")
			.append(taskString).append("-1\n\n")
			.append("E ").append(new Integer(getNumberEntry()).toString()).append("\n")
			.append(entryString).append("-1\n\n")
			.append(actString)
			.toString());
	}
}
