/**
 * Models one entry: a name, an external arrival rate, a priority, up to MAXPHASE phases of
 * per-phase parameters, the owning Task and a fixed-capacity list of outgoing Call objects. Calls
 * are kept packed in calls[0..numberOfCall-1]: addCall appends, removeCall shifts later calls
 * down, and lookups scan only that prefix. toString turns the state into text lines, each opened
 * by a letter and the entry name, and omits any phase parameter whose used slots all equal their
 * defaults. A non-empty startActivityName switches toString to a separate form with the A line and
 * trimmed call lines, and isActivity drops the trailing " -1" terminator from phase and call
 * lines.
 */
public class Entry {
    // ---------------------------------------------------------------------
    // Constants
    // ---------------------------------------------------------------------
    static final int MAXPHASE = 3;
    /**
     * Capacity of the calls array; addCall ignores any call beyond this count.
     */
    static final int MAXCALL = 100;

    static final float DFL_VAL_ARRIVALRATE = 0;
    static final int   DFL_VAL_PRIORITY = 0;

    static final boolean DFL_VAL_PHSTOCHASTIC = false;
    static final float   DFL_VAL_PHCOEFVARIATION = (float) 1.0;
    static final float   DFL_VAL_PHMAXSERVTIME = (float) 100.0;
    static final float   DFL_VAL_PHSERVTIME = (float) 1.0;
    static final float   DFL_VAL_PHTHINKTIME = (float) 0.0;

    // ---------------------------------------------------------------------
    // Members
    // ---------------------------------------------------------------------
    String name;                        // Identifier
    Float arrivalRate;                  // Arrival rate (external)
    Integer priority;                   // Optional priority
    /**
     * toString and isDefaultValue read slots 0..numberOfPhase-1, so the value must stay within
     * 0..MAXPHASE; zero suppresses every phase line.
     */
    int numberOfPhase;                  // Number of phase (max 3)

    boolean[] phStochastic;             // Stochastic phase flags
    Float[] phCoefVariation;            // For non exponential servt
    Float[] phMaxServTime;              // Per phase maximum service time
    Float[] phServTime;                 // Per phase service time
    Float[] phThinkTime;                // Per phase think time

    Task task;                          // Task it belongs to
    /**
     * Only calls[0..numberOfCall-1] are live; later slots may still hold references left by
     * removeCall.
     */
    int numberOfCall = 0;               // Number of Call
    Call[] calls;                       // Calls

    boolean isActivity;
    /**
     * An empty value selects the normal toString output; any other value selects the
     * start-activity form.
     */
    String startActivityName;

    // ---------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------
    Entry()
    {
        numberOfPhase = 1;
        // Empty name, zero rate and zero priority; toString writes no a or p line for a zero rate
        // or priority.
        setValues("", DFL_VAL_ARRIVALRATE, DFL_VAL_PRIORITY);

        // Create arrays for default values
        phStochastic = new boolean[MAXPHASE];
        phCoefVariation = new Float[MAXPHASE];
        phMaxServTime = new Float[MAXPHASE];
        phServTime = new Float[MAXPHASE];
        phThinkTime = new Float[MAXPHASE];

        calls = new Call[MAXCALL];

        // Initialize array for default values
        for (int phase = 0; phase < MAXPHASE; phase++)
        {
            phStochastic[phase] = DFL_VAL_PHSTOCHASTIC;
            // Each phase slot gets its own boxed value, so the slots share no object.
            phCoefVariation[phase] = new Float(DFL_VAL_PHCOEFVARIATION);
            phMaxServTime[phase] = new Float(DFL_VAL_PHMAXSERVTIME);
            phServTime[phase] = new Float(DFL_VAL_PHSERVTIME);
            phThinkTime[phase] = new Float(DFL_VAL_PHTHINKTIME);
        }

        isActivity = false;
        startActivityName = new String("");
    }

    // ---------------------------------------------------------------------
    // Public methods
    // ---------------------------------------------------------------------
    public void addCall(Call newCall)
    {
        // When the array is full the new call is dropped with no error or return value.
        if (numberOfCall < MAXCALL)
        {
            calls[numberOfCall] = newCall;
            numberOfCall++;
        }
    }

    public Call getCall(int callIndex)
        // callIndex is in the range [0,numberOfCall-1]
        throws BadIndexException
    {
        Call call = null;

        // Indices past numberOfCall are rejected even if the slot still holds an old reference.
        if ((callIndex >= 0) && (callIndex < numberOfCall))
            call = calls[callIndex];
        else
            throw new BadIndexException();

        return(call);
    }

    public Call getCall(String entryName)
        // entryName is the destination entry name in the Call
    {
        int i;
        Call call = null;

        // The first call whose destination name matches wins; null means no match. Every live call
        // needs a non-null toEntryName, or equals throws.
        for (i = 0; (i < numberOfCall) && (call == null); i++)
            if (calls[i].toEntryName.equals(entryName))
                call = calls[i];

        return(call);
    }

    public int getCallIndex(String entryName)
        // entryName is the destination entry name in the Call
    {
        int i, callIndex = -1;

        // Same scan as getCall(String), but it yields the position, with -1 when nothing matches.
        for (i = 0; (i < numberOfCall) && (callIndex == -1); i++)
            if (calls[i].toEntryName.equals(entryName))
                callIndex = i;

        return(callIndex);
    }


    public Entry getCalledEntry(int callIndex)
        // callIndex is in the range [0, numberOfCall-1]
        throws BadIndexException
    {
        // An out-of-range index throws BadIndexException from getCall before getDestinationEntry
        // runs.
        return(getCall(callIndex).getDestinationEntry());
    }

    public String getName()
    {
        return(name);
    }

    public int getNumberCall()
    {
        return(numberOfCall);
    }

    public String getStartActivity()
    {
        return(startActivityName);
    }

    public Task getTask()
    {
        return(task);
    }

    /**
     * True when the first numberOfValue elements all equal the default exactly; a count of zero
     * yields true. toString relies on this to skip lines whose phase values are unchanged.
     */
    static boolean isDefaultValue(int numberOfValue, Float[] variable,
                                  float defaultValue)
    {
        boolean defaultValueFound;
        int i;

        defaultValueFound = true;
        for (i = 0; i < numberOfValue; i++)
            if (variable[i].floatValue() != defaultValue)
            {
                defaultValueFound = false;
                break;
            }

        return(defaultValueFound);
    }

    /**
     * Same test as the Float overload, comparing unboxed int values.
     */
    static boolean isDefaultValue(int numberOfValue, Integer[] variable,
                                  int defaultValue)
    {
        boolean defaultValueFound;
        int i;

        defaultValueFound = true;
        for (i = 0; i < numberOfValue; i++)
            if (variable[i].intValue() != defaultValue)
            {
                defaultValueFound = false;
                break;
            }

        return(defaultValueFound);
    }

    /**
     * Same test for primitive boolean flags, such as phStochastic.
     */
    static boolean isDefaultValue(int numberOfValue, boolean[] variable,
                                  boolean defaultValue)
    {
        boolean defaultValueFound;
        int i;

        defaultValueFound = true;
        for (i = 0; i < numberOfValue; i++)
            if (variable[i] != defaultValue)
            {
                defaultValueFound = false;
                break;
            }

        return(defaultValueFound);
    }

    public void removeCall(Call thisCall)
        throws BadIndexException
    {
        int i=0, callIndex;

        // Compute callIndex
        while ((i < numberOfCall) && (calls[i] != thisCall))
            i++;
        // Reaching numberOfCall means no slot held this object.
        if (i == numberOfCall)
            throw new BadIndexException("Call " + thisCall.getName() + " not found");
        callIndex = i;

        // Actual call removal
        numberOfCall--;
        // Shifts the later calls left by one. Example: with four calls and index 1 removed, the
        // count becomes 3 and slots 1 and 2 take the old slots 2 and 3; slot 3 keeps its old
        // reference.
        if (callIndex != numberOfCall)
            for (i = callIndex; i < numberOfCall; i++)
                calls[i] = calls[i+1];
    }

    /**
     * Only replaces an existing slot; it never grows the list.
     */
    public void setCall(int callIndex, Call call)
        throws BadIndexException
    {
        if ((callIndex >= 0) && (callIndex < numberOfCall))
            calls[callIndex] = call;
        else
            throw new BadIndexException();
    }

    public void setName(String name)
    {
        int i;

        // The new name is copied into every live call's fromEntryName, so outgoing calls keep
        // naming this entry as their source.
        this.name = new String(name);
        // Set fromEntryName in calls
        for (i = 0; i < numberOfCall; i++)
            calls[i].fromEntryName = new String(name);
    }

    public void setStartActivityTo(String startActivityName)
    {
        this.startActivityName = new String(startActivityName);
    }

    public void setTask(Task task)
    {
        this.task = task;
    }

    public void setToActivity()
    {
        isActivity = true;
    }

    public void setValues(String name, float arrivalRate, int priority)
    {
        this.name = new String(name);
        this.arrivalRate = new Float(arrivalRate);
        this.priority = new Integer(priority);
    }

    public void setValues(String name, float arrivalRate, int priority,
                          int phase)
    {
        setValues(name, arrivalRate, priority);
        // The phase count is stored without checking it against MAXPHASE.
        numberOfPhase = phase;
    }

    public void setValues(String name, float arrivalRate, int priority,
                          int phase, int numberOfCall, Call[] calls)
        throws BadIndexException
    {
        int i;

        setValues(name, arrivalRate, priority, phase);
        // The count is set before the setCall loop, because setCall rejects indices at or above
        // numberOfCall. A count above MAXCALL throws ArrayIndexOutOfBoundsException at slot 100,
        // and the given array must hold at least numberOfCall elements.
        this.numberOfCall = numberOfCall;
        for (i = 0; i < numberOfCall; i++)
            setCall(i, calls[i]);
    }

    public String toString()
    {
        int j = 0;
        String callLine, activityName, entryLine = new String();

        // For start activity
        if (!startActivityName.equals(""))
        {
            // The start-activity form opens with one A line holding the entry name and the start
            // activity name.
            activityName = "A " + name + " " + startActivityName + "\n";
            entryLine = entryLine.concat(activityName);
            for (j=0; j < numberOfCall; j++)
            {
                callLine = calls[j].toString();
                // Keep the call line part from 'F' up to and including "-1"
                int fi = callLine.indexOf('F');
                int mi = callLine.indexOf("-1", fi) + 2;
                activityName = callLine.substring(fi, mi);
                activityName = activityName + "\n";
                entryLine = entryLine.concat(activityName);
            }
        }
        else
        {
            // Entry attributes
            if (arrivalRate.floatValue() != 0)
                entryLine = entryLine.concat("a " + name + " " +
                                             arrivalRate.toString() + "\n");
            // As with the arrival rate, a zero priority produces no line.
            if (priority.intValue() != 0)
                entryLine = entryLine.concat("p " + name + " " +
                                             priority.toString() + "\n");

            // Each phase line lists one value per used phase and then ends either with a plain
            // newline for activities or with " -1" for ordinary entries.
            if (numberOfPhase > 0) {
                // Stochastic flag
                if (!isDefaultValue(numberOfPhase, phStochastic, DFL_VAL_PHSTOCHASTIC))
                {
                    // Written only when some used phase differs from the default flag; each phase
                    // then prints as a digit chosen by the conditional below.
                    entryLine = entryLine.concat("f " + name);
                    for (j = 0; j < numberOfPhase; j++ )
                        entryLine = entryLine.concat(" "+(phStochastic[j] ?
                                                          "0" : "1"));
                    // Activity output drops the " -1" terminator; the c, M, s and Z lines follow
                    // the same rule.
                    if (isActivity)
                        entryLine = entryLine.concat("\n");
                    else
                        entryLine = entryLine.concat(" -1\n");
                }

                // Coefficient of variation phase
                if (!isDefaultValue(numberOfPhase, phCoefVariation, DFL_VAL_PHCOEFVARIATION))
                {
                    entryLine = entryLine.concat("c " + name);
                    for (j = 0; j < numberOfPhase; j++ )
                        entryLine = entryLine.concat(" "+phCoefVariation[j].toString());
                    if (isActivity)
                        entryLine = entryLine.concat("\n");
                    else
                        entryLine = entryLine.concat(" -1\n");
                }

                // Maximum service time
                if (!isDefaultValue(numberOfPhase, phMaxServTime, DFL_VAL_PHMAXSERVTIME))
                {
                    // The M line lists per-phase maximum service times and is written only when
                    // one differs from 100.0.
                    entryLine = entryLine.concat("M " + name);
                    for (j = 0; j < numberOfPhase; j++)
                        entryLine = entryLine.concat(" " + phMaxServTime[j].toString());
                    if (isActivity)
                        entryLine = entryLine.concat("\n");
                    else
                        entryLine = entryLine.concat(" -1\n");
                }

                // Service time (always written)
                entryLine = entryLine.concat("s " + name);
                // Unlike the other phase lines, the service time line is written whenever
                // numberOfPhase is positive, even at default values.
                for (j = 0; j < numberOfPhase; j++)
                    entryLine = entryLine.concat(" " + phServTime[j].toString());
                if (isActivity)
                    entryLine = entryLine.concat("\n");
                else
                    entryLine = entryLine.concat(" -1\n");

                // Think time
                if (!isDefaultValue(numberOfPhase,phThinkTime,DFL_VAL_PHTHINKTIME))
                {
                            // The Z line lists per-phase think times and is written only when one
                            // differs from 0.0.
                            entryLine = entryLine.concat("Z " + name);
                            for (j = 0; j < numberOfPhase; j++)
                                entryLine = entryLine.concat(" " +
                                                phThinkTime[j].toString());
                            if (isActivity)
                                entryLine = entryLine.concat("\n");
                            else
                                entryLine = entryLine.concat(" -1\n");
                }
            }

            // Calls
            for (j=0; j < numberOfCall; j++)
            {
                callLine = calls[j].toString();

                // For activities the trailing "-1\n" is cut and a newline is added back. For "y a
                // b 1 -1\n" (length 11), substring(0, 8) gives "y a b 1 ", so the line becomes "y
                // a b 1 \n" with its space kept.
                if (isActivity && callLine.endsWith(" -1\n"))
                    entryLine = entryLine.concat(callLine.substring(0, (callLine.length() - 3)) + "\n");
                else
                    entryLine = entryLine.concat(callLine);
            }
        } // For start activity

        // The result may be empty, for example with zero phases, default attributes, no calls and
        // no start activity.
        return(entryLine);
    }
}
