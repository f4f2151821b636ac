/*
 * Parses an SRVN model description with a table-driven shift-reduce parser and fills a Model with
 * what it reads: solver settings, processors, tasks, entries with their calls, and per-task
 * activities. yyparse pulls Integer token codes from a YYlex lexer and maps them to grammar
 * symbols with yytranslate. The yypact, yytable, yycheck, yydefact, yypgoto and yydefgoto tables
 * then choose between shifting, reducing and error recovery, over a state stack and a value stack
 * kept level with each other. Each reduction runs one case of the action switch, which reads the
 * rule's symbols off the value stack and either yields a new semantic value or writes into the
 * Model. Entry and activity actions depend on state set up by earlier rules: the entry dictionary,
 * task_index and curr_task. yyerror and yyverror report problems and throw ParseException while
 * yyerrthrow is set.
 */
import java.io.PrintWriter;
import java.util.Vector;

import jbf.Int_Stack;
import jbf.LexException;
import jbf.Object_Stack;
import jbf.ParseException;
import jbf.YYlocation;
import jbf.YYtoken;

/**
 * Bison-generated parser for SRVN input files.
 * Tokens are read from a YYlex lexer.
 */
public class YYparse {
    /**
     * Set by actions through yyreturn(int) and reset to YYCONTINUE before each action runs. After
     * the switch, YYERROR diverts to yyerrlab1, and any other value other than YYCONTINUE is
     * returned from yyparse.
     */
    protected int yyreturn;  /* yyreturn from actions */
    /**
     * State on top of the parse; pushed onto yyss at yynewstate and read by yyerror_verbose to
     * list the tokens that state accepts.
     */
    protected int yystate;  /* current state */
    /**
     * Reused scratch value: first a yypact row offset, then a yytable action, then a rule number
     * for yyreduce, and after a reduction the left-hand symbol number.
     */
    protected int yyn;  /* temporary stores */
    /**
     * Number of right-hand symbols of the rule being reduced, taken from yyr2; this many entries
     * are popped from both stacks.
     */
    protected int yylen;  /* length of active reduction */
    /**
     * Raw lookahead code from the lexer; YYEMPTY means the next token must still be read, and
     * YYEOF means input is exhausted and yylex is not called again.
     */
    protected int yychar;  /* current token */
    /**
     * Internal symbol number of the lookahead, from YYTRANSLATE; this is the value compared
     * against yycheck entries.
     */
    protected int yychar1;  /* current token translated */
    /**
     * Incremented only at yyerrlab while not already recovering, so errors raised inside the
     * recovery window are not counted.
     */
    protected int yynerrs;  /* number of errors so far */
    /**
     * Zero disables tracing; any positive value prints states, reductions and shifts, and values
     * of 10 or more also print each token read.
     */
    protected int yydebug;  /* nonzero means print parse trace */
    /**
     * Set to yyshiftcount when an error is handled and decremented by each shifted token. A new
     * parse error is reported only once it is back to 0.
     */
    protected int yyerrstatus;  /* tokens still to shift before leaving error recovery */
    /**
     * With the default 3, three tokens must be shifted after an error before another error is
     * reported. If an error recurs while yyerrstatus still equals this value, the lookahead is
     * discarded.
     */
    public  int yyshiftcount = 3;  /* used for error recovery tuning */
    /**
     * Integer token code last returned by yylex; null is read as end of input. It is also the
     * value pushed for every shifted token, including the error token.
     */
    public   Integer yylval;  /* lexical value */
    /**
     * Result of the current reduction. It is preset to the rule's first symbol when the rule has
     * symbols; for an empty rule it keeps the previous value unless the action assigns one.
     */
    protected Object yyval;  /* semantic value of default action */
    /**
     * True by default. When set, yyerror and yyverror throw ParseException after building their
     * report; when cleared, yyerror only prints and yyverror returns quietly.
     */
    protected boolean yyerrthrow; 
    /**
     * Last LexException caught while fetching a token; after storing it, the parser continues at
     * yyerrlab.
     */
    protected LexException yylexexception; /* set to the exception thrown by the lexer */
    /**
     * Holds one state per symbol on the parse stack plus the starting state, so a depth of 1 means
     * nothing more can be popped during recovery.
     */
    protected Int_Stack yyss;  /* state stack */
    /**
     * Kept level with yyss by a null pushed at the start of each parse: shifts push yylval, and
     * reductions pop yylen entries and push yyval.
     */
    protected Object_Stack yyvs;  /* value stack */
    /**
     * Source of tokens, token text, token positions and the current source line used in error
     * reports.
     */
    protected YYlex yylex;
    /**
     * Destination for trace output and yyerror reports.
     */
    protected PrintWriter yyout;

    /**
     * Selects which labelled step yyparse's loop runs next; it starts at yynewstate because an int
     * field defaults to 0.
     */
    protected int Goto; /* actual goto destination */
    /**
     * Jump labels for Goto. In yyparse's switch, yydefault falls into yyreduce, yyerrlab falls
     * into yyerrlab1, and yyerrdefault falls through yyerrpop into yyerrhandle, so the case order
     * there carries meaning.
     */
    protected static final int yynewstate = 0;  /* push the new state, then read a token */
    protected static final int yybackup = 1;	    /* back up */
    protected static final int       yydefault  = 2;        /* do the default reduction of the state */
    protected static final int       yyreduce   = 3;        /* reduce using rule yyn	                  */
    protected static final int       yyerrlab   = 4;        /* new error occurred			  */
    protected static final int       yyerrlab1  = 5;	/* come here on a user syntax error	  */
    protected static final int       yyerrdefault=6;        /* state doesn't have a default for error */
    protected static final int       yyerrpop   = 7;        /* pop the current state & reexamine error*/
    protected static final int       yyerrhandle= 8;        /* handle the error			  */
    /**
     * Action result codes. YYACCEPT and YYABORT come back from yyparse, and YYERROR turns the
     * current reduction into error recovery.
     */
    public static final int  YYCONTINUE               = 1;   /* not returned from actions		  */
    public static final int  YYACCEPT                 = 0;   /* reurned by parse       		  */
    public static final int  YYABORT                 = -1;   /* returned by parse			  */
    public static final int  YYERROR                 = -2;   /* error from within action		  */
    /**
     * A lexer value of null or any code not above 0 is treated as end of input.
     */
    public        static final int  YYEOF                    = 0;  /* lexer returns 0 on EOF			  */
    /**
     * Marks that no lookahead is held, so the next pass must call yylex.
     */
    protected static final int  YYEMPTY                  = -2;  /* yychar empty				  */
    /**
     * Symbol number of the error token; it is added to a state's yypact offset to find how that
     * state handles errors.
     */
    protected  static final int  YYTERROR                 =1;   /* used internaly in yyerrhandle code 	  */
    protected static final int  YYTERRCODE                =256;

    /**
     * State whose shift means the whole input is accepted; both the token path and the error path
     * return YYACCEPT instead of entering it.
     */
    public static final int YYFINAL = 265;
    /**
     * In yypact it marks a state that acts without looking at the lookahead. As a yytable action
     * it means an explicit error.
     */
    public static final int YYFLAG = -32768;
    /**
     * First nonterminal symbol number; subtracted from a symbol number to index yypgoto and
     * yydefgoto.
     */
    public static final int YYNTBASE = 45;

    /**
     * Highest valid index of yytable and yycheck; every computed index is bounds-checked against
     * it before use.
     */
    public static final int YYLAST = 362;

    /**
     * Token codes 258 to 264 as the Integer objects the lexer returns; YYTRANSLATE looks up codes
     * up to 264 in yytranslate.
     */
    public static final Integer TEXT = YYtokentypes.Tokentype[258];
    public static final Integer END_LIST = YYtokentypes.Tokentype[259];
    public static final Integer SYMBOL = YYtokentypes.Tokentype[260];
    public static final Integer TRANSITION = YYtokentypes.Tokentype[261];
    public static final Integer INTEGER = YYtokentypes.Tokentype[262];
    public static final Integer PARAMETER = YYtokentypes.Tokentype[263];
    public static final Integer FLOAT = YYtokentypes.Tokentype[264];

/* YYTRANSLATE[YYLEX] -- Bison token number corresponding to YYLEX. */    public static final int[] yytranslate = {
       0,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,    37,     2,    43,
     44,    42,    38,    41,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,    35,    36,     2,
      2,     2,     2,     2,    28,     2,     2,     2,    26,    30,
     10,     2,     2,     2,     2,     2,    31,     2,     2,    11,
      2,    20,     2,    21,     2,     2,     2,     2,     2,    34,
     39,     2,    40,     2,     2,     2,    27,    24,    29,    13,
      2,    14,     2,    15,    18,     2,     2,     2,    19,    23,
     32,    12,     2,    16,    17,    22,     2,     2,     2,     2,
     33,    25,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     2,     2,     2,     2,     2,
      2,     2,     2,     2,     2,     1,     2,     3,     4,     5,
      6,     7,     8,     9
    };

/* YYPRHS[YYN] -- Index of the first RHS symbol of rule number YYN in
   YYRHS.  */
    public static final int[] yyprhs = {
       0,
       0,     6,    14,    20,    22,    24,    26,    28,    30,    35,
      37,    39,    42,    44,    52,    57,    59,    61,    63,    65,
      67,    69,    70,    72,    75,    76,    79,    80,    83,    84,
      89,    91,    93,    96,   107,   114,   116,   118,   120,   122,
     124,   126,   128,   130,   133,   135,   136,   138,   141,   142,
     144,   147,   148,   151,   152,   157,   159,   161,   164,   168,
     172,   177,   182,   187,   193,   198,   204,   208,   213,   219,
     225,   230,   232,   234,   237,   239,   242,   244,   247,   249,
     252,   254,   257,   259,   261,   264,   266,   269,   271,   274,
     276,   279,   282,   285,   286,   291,   298,   300,   303,   304,
     308,   312,   316,   320,   325,   330,   334,   336,   340,   342,
     346,   348,   352,   356,   360,   362,   366,   368,   370,   375,
     379,   381,   383,   387,   393,   397,   402,   406,   408,   413,
     416,   420,   422,   424,   426,   428,   430,   432,   434,   436,
     438
    };

/* YYRHS -- A `0'-separated list of the rules' RHS. */
public static final int[] yyrhs = {
      46,    52,    62,    74,    90,     0,    10,    47,    48,    49,
      50,    51,     4,     0,    10,    47,    48,    49,     4,     0,
       3,     0,     9,     0,     7,     0,     7,     0,     9,     0,
      11,    53,    54,     4,     0,     7,     0,    56,     0,    54,
      56,     0,   111,     0,    12,    55,    57,    58,    59,    60,
      61,     0,    13,    55,    55,   109,     0,    14,     0,    15,
       0,    12,     0,    16,     0,    17,     0,   107,     0,     0,
      18,     0,    19,   108,     0,     0,    16,   108,     0,     0,
      20,   107,     0,     0,    21,    63,    64,     4,     0,     7,
       0,    65,     0,    64,    65,     0,    22,    66,    67,    68,
       4,    55,    69,    71,    72,    73,     0,    22,    66,    18,
      68,     4,    73,     0,   111,     0,    16,     0,    23,     0,
      15,     0,    14,     0,    12,     0,    24,     0,    70,     0,
      68,    70,     0,   108,     0,     0,   111,     0,    25,   107,
       0,     0,    18,     0,    19,   108,     0,     0,    16,   108,
       0,     0,    26,    75,    76,     4,     0,     7,     0,    77,
       0,    76,    77,     0,    27,    70,    78,     0,    28,    70,
     111,     0,    29,    70,    79,     4,     0,    14,    70,    80,
       4,     0,    30,    70,    70,    89,     0,    18,    70,    70,
      81,     4,     0,    31,    70,    83,     4,     0,    32,    70,
      70,    82,     4,     0,    12,    70,    84,     0,    17,    70,
      85,     4,     0,    33,    70,    70,    86,     4,     0,    25,
      70,    70,    87,     4,     0,    34,    70,    88,     4,     0,
     107,     0,   107,     0,    79,   107,     0,   108,     0,    80,
     108,     0,   108,     0,    81,   108,     0,   108,     0,    82,
     108,     0,   107,     0,    83,   107,     0,   108,     0,   107,
       0,    85,   107,     0,   107,     0,    86,   107,     0,   107,
       0,    87,   107,     0,   107,     0,    88,   107,     0,   107,
       4,     0,    91,    90,     0,     0,    28,    92,    93,     4,
       0,    28,    92,    93,    35,    95,     4,     0,    66,     0,
      94,    93,     0,     0,    17,   106,   107,     0,    29,   106,
     107,     0,    14,   106,   108,     0,    31,   106,   107,     0,
      33,   106,    70,   107,     0,    25,   106,    70,   107,     0,
      34,   106,   107,     0,    96,     0,    96,    36,    95,     0,
      97,     0,    97,     6,   102,     0,   100,     0,   100,    37,
      98,     0,   100,    38,    99,     0,   100,    37,    98,     0,
     100,     0,   100,    38,    99,     0,   100,     0,   106,     0,
     106,    39,   101,    40,     0,    70,    41,   101,     0,    70,
       0,   106,     0,   107,    42,   106,     0,   107,    42,   106,
      41,   106,     0,   106,    37,   103,     0,   105,   106,    38,
     104,     0,   106,    37,   103,     0,   106,     0,   105,   106,
      38,   104,     0,   105,   106,     0,    43,   107,    44,     0,
     111,     0,     9,     0,     7,     0,   110,     0,     7,     0,
     110,     0,     9,     0,   110,     0,     8,     0,     5,     0
};

/* YYRLINE[YYN] -- source line where rule number YYN was defined. */
    public static final int[] yyrline = {
       0,
      78,    90,    99,   109,   115,   119,   123,   127,   133,   137,
     141,   143,   148,   153,   157,   161,   163,   165,   167,   169,
     173,   175,   178,   180,   182,   186,   188,   192,   194,   206,
     212,   216,   218,   223,   232,   241,   246,   248,   251,   253,
     255,   257,   261,   266,   274,   276,   280,   287,   289,   293,
     295,   297,   301,   303,   317,   321,   324,   327,   331,   337,
     343,   355,   367,   383,   405,   417,   439,   445,   457,   480,
     503,   522,   526,   531,   539,   544,   552,   557,   565,   570,
     578,   583,   591,   595,   600,   608,   613,   621,   626,   634,
     639,   647,   654,   655,   658,   660,   664,   670,   671,   674,
     682,   690,   697,   704,   723,   742,   753,   755,   759,   761,
     765,   767,   769,   773,   775,   779,   781,   785,   787,   791,
     793,   797,   799,   801,   803,   805,   809,   811,   815,   817,
     821,   826,   832,   834,   836,   839,   841,   845,   847,   851,
     856
    };

/* YYTNAME[TOKEN_NUM] -- String name of the token TOKEN_NUM. */
    public static final String[] yytname = {
    "$","error","$undefined.","TEXT","END_LIST","SYMBOL","TRANSITION",
    "INTEGER","PARAMETER","FLOAT","'G'","'P'","'p'","'d'","'f'","'h'","'r'",
    "'s'","'i'","'m'","'R'","'T'","'t'","'n'","'b'","'z'","'E'","'a'","'A'",
    "'c'","'F'","'M'","'o'","'y'","'Z'","':'","';'","'&'","'+'","'['","']'",
    "','","'*'","'('","')'","SRVN_input_file","general_info","comment",
    "conv_val","it_limit","print_int","underrelax_coeff","processor_info","np",
    "p_decl_list","proc_id","p_decl","proc_sched_flag","quantum","p_multi_server_flag",
    "p_replication_flag","cpu_rate","task_info","nt","t_decl_list","t_decl",
    "task_id","task_sched_flag","entry_list","task_pri","entry_id","think_time_flag",
    "t_multi_server_flag","t_replication_flag","entry_info","ne","entry_decl_list",
    "entry_decl","arrival_rate","coeff_of_variation","ph_type_flag","fanin",
    "fanout","max_ph_serv_time","priority","ph_serv_time","ph_RNV_nb","ph_SNR_nb",
    "ph_think_time","p_forward","activity_info_list","activity_info","activity_task_id",
    "activity_defn_list","activity_defn","activity_conn_list","activity_conn",
    "join_list","and_join_list","or_join_list","reply_activity","act_entry_list",
    "fork_list","and_fork_list","or_fork_list","act_prob","activity_id","real",
    "integer","float","parameter","symbol",""
};

/* YYR1[YYN] -- Symbol number of symbol that rule YYN derives. */
    public static final int[] yyr1 = {
       0,
      45,    46,    46,    47,    48,    49,    50,    51,    52,    53,
      54,    54,    55,    56,    56,    57,    57,    57,    57,    57,
      58,    58,    59,    59,    59,    60,    60,    61,    61,    62,
      63,    64,    64,    65,    65,    66,    67,    67,    67,    67,
      67,    67,    68,    68,    69,    69,    70,    71,    71,    72,
      72,    72,    73,    73,    74,    75,    76,    76,    77,    77,
      77,    77,    77,    77,    77,    77,    77,    77,    77,    77,
      77,    78,    79,    79,    80,    80,    81,    81,    82,    82,
      83,    83,    84,    85,    85,    86,    86,    87,    87,    88,
      88,    89,    90,    90,    91,    91,    92,    93,    93,    94,
      94,    94,    94,    94,    94,    94,    95,    95,    96,    96,
      97,    97,    97,    98,    98,    99,    99,   100,   100,   101,
     101,   102,   102,   102,   102,   102,   103,   103,   104,   104,
     105,   106,   107,   107,   107,   108,   108,   109,   109,   110,
     111
};

/* YYR2[YYN] -- Number of symbols composing right hand side of rule YYN. */
    public static final int[] yyr2 = {
       0,
       5,     7,     5,     1,     1,     1,     1,     1,     4,     1,
       1,     2,     1,     7,     4,     1,     1,     1,     1,     1,
       1,     0,     1,     2,     0,     2,     0,     2,     0,     4,
       1,     1,     2,    10,     6,     1,     1,     1,     1,     1,
       1,     1,     1,     2,     1,     0,     1,     2,     0,     1,
       2,     0,     2,     0,     4,     1,     1,     2,     3,     3,
       4,     4,     4,     5,     4,     5,     3,     4,     5,     5,
       4,     1,     1,     2,     1,     2,     1,     2,     1,     2,
       1,     2,     1,     1,     2,     1,     2,     1,     2,     1,
       2,     2,     2,     0,     4,     6,     1,     2,     0,     3,
       3,     3,     3,     4,     4,     3,     1,     3,     1,     3,
       1,     3,     3,     3,     1,     3,     1,     1,     4,     3,
       1,     1,     3,     5,     3,     4,     3,     1,     4,     2,
       3,     1,     1,     1,     1,     1,     1,     1,     1,     1,
       1
};

/* YYDEFACT[S] -- default reduction number in state S. Performed when
   YYTABLE doesn't specify something else to do.  Zero means the default
   is an error. */
    public static final int[] yydefact = {
       0,
       0,     0,     4,     0,     0,     0,     5,     0,    10,     0,
       0,     0,     6,     0,     0,     0,     0,    11,    31,     0,
       0,    94,     3,     7,     0,   141,     0,    13,     0,     9,
      12,     0,     0,    32,    56,     0,     0,     1,    94,     8,
       0,    18,    16,    17,    19,    20,    22,     0,     0,    36,
      30,    33,     0,     0,     0,     0,     0,     0,     0,     0,
       0,     0,     0,     0,     0,     0,    57,    97,    99,    93,
       2,   134,   140,   133,    25,    21,   135,   138,    15,   139,
      41,    40,    39,    37,     0,    38,    42,     0,     0,    47,
       0,     0,     0,     0,     0,     0,     0,     0,     0,     0,
       0,     0,    55,    58,     0,     0,     0,     0,     0,     0,
       0,     0,    99,    23,     0,    27,     0,    43,     0,   136,
      67,    83,   137,     0,    75,     0,    84,     0,     0,    59,
      72,    60,     0,    73,     0,     0,    81,     0,     0,     0,
      90,     0,   132,     0,     0,     0,     0,     0,     0,    95,
       0,    98,    24,     0,    29,    54,    44,     0,    62,    76,
      68,    85,     0,    77,     0,    88,    61,    74,    63,     0,
      65,    82,     0,    79,     0,    86,    71,    91,   102,   100,
       0,   101,   103,     0,   106,     0,   107,   109,   111,   118,
      26,     0,    14,     0,    35,    46,    64,    78,    70,    89,
      92,    66,    80,    69,    87,   105,   104,    96,     0,     0,
       0,     0,     0,    28,    53,    49,    45,   108,     0,   110,
       0,   122,     0,   112,   115,   113,   117,   121,     0,     0,
      52,     0,     0,     0,     0,     0,     0,     0,   119,    48,
      50,     0,    54,   131,     0,   125,   128,   123,   114,   116,
     120,    51,    34,   126,     0,     0,     0,   130,   127,   124,
       0,   129,     0,     0,     0
    };

/* YYDEFGOTO[NTERM-NUM]. */
    public static final int[] yydefgoto = {
     263,     2,     4,     8,    14,    25,    41,     6,    10,    17,
      27,    18,    47,    75,   116,   155,   193,    12,    20,    33,
      34,    49,    88,   117,   216,   118,   231,   243,   195,    22,
      36,    66,    67,   130,   133,   124,   163,   173,   136,   121,
     126,   175,   165,   140,   169,    38,    39,    69,   112,   113,
     186,   187,   188,   224,   226,   189,   229,   220,   246,   254,
     255,   190,    76,   122,    79,    77,    90
};

/* YYPACT[STATE-NUM] -- Index in YYTABLE of the portion describing
   STATE-NUM. */
    public static final int yypact[] = {3, 12, 41, -32768, 11, 49, 45, -32768, 73, -32768, 31, 77, 74, -32768, 47, 134, 134, 6,
                -32768, -32768, 84, 105, 93, -32768, -32768, 128, -32768, 9, -32768, 134, -32768, -32768, 134, 5,
                -32768, -32768, 218, 134, -32768, 93, -32768, 146, -32768, -32768, -32768, -32768, -32768, 68, 53, 55,
                -32768, -32768, -32768, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 134, 271, -32768,
                -32768, 24, -32768, -32768, -32768, -32768, -32768, 100, -32768, -32768, -32768, -32768, -32768, -32768,
                -32768, -32768, -32768, 134, -32768, -32768, 134, 120, -32768, 120, 68, 134, 134, 68, 134, 68, 134, 68,
                134, 134, 68, -32768, -32768, 134, 134, 134, 134, 134, 134, 134, 4, 24, -32768, 120, 138, 137, -32768,
                142, -32768, -32768, -32768, -32768, 81, -32768, 38, -32768, 120, 68, -32768, -32768, -32768, 56,
                -32768, 68, 95, -32768, 120, 68, 101, -32768, 120, -32768, 68, 134, 68, 68, 134, 68, -32768, 134,
                -32768, -32768, 120, 136, 143, -32768, 134, -32768, -32768, -32768, -32768, 122, -32768, 107, -32768,
                -32768, -32768, -32768, 156, -32768, -32768, 127, -32768, 116, -32768, -32768, -32768, -32768, -32768,
                68, -32768, -32768, 68, -32768, 157, 139, 170, 111, 144, -32768, 68, -32768, 120, -32768, 120, -32768,
                -32768, -32768, -32768, -32768, -32768, -32768, -32768, -32768, -32768, -32768, -32768, 134, -3, 134,
                134, 134, -32768, -32768, 152, -32768, -32768, 68, -32768, 134, 145, 147, -32768, 148, -32768, 149, 140,
                150, 68, 133, 154, 153, 134, 134, 134, 134, 134, -32768, -32768, -32768, 120, 143, -32768, 141, -32768,
                151, 158, -32768, -32768, -32768, -32768, -32768, -32768, 134, 134, 134, 155, -32768, -32768, 141,
                -32768, 192, 200, -32768
};

/* YYPGOTO[NTERM-NUM]. */
    public static final int[] yypgoto = {-32768, -32768, -32768, -32768, -32768, -32768, -32768, -32768, -32768, -32768, -13, 187,
                -32768, -32768, -32768, -32768, -32768, -32768, -32768, -32768, 172, 171, -32768, 123, -32768, 109,
                -32768, -32768, -31, -32768, -32768, -32768, 159, -32768, -32768, -32768, -32768, -32768, -32768,
                -32768, -32768, -32768, -32768, -32768, -32768, 174, -32768, -32768, 102, -32768, 7, -32768, -32768,
                -22, -20, -200, -5, -32768, -38, -24, 13, -77, 132, -56, -32768, -41, -15
};

/* YYTABLE[YYPACT[STATE-NUM]].  What to do in state STATE-NUM.  If
   positive, shift that token.  If negative, reduce the rule which
   number is the opposite.  If zero, do what YYDEFACT says. */
    public static final int yytable[]={
      28,    28,    26,    29,    72,    73,    74,    80,   150,    51,
      30,   225,   227,     1,    28,     3,    48,    50,    15,    16,
       7,    42,    50,    43,    44,    45,    46,    32,   142,   144,
     145,   146,   147,   148,   149,   125,   225,   227,   105,   151,
     219,   106,   161,    15,    16,    72,    73,    74,   123,   107,
     123,    23,     5,   108,    24,   109,     9,   110,   111,   153,
     167,    73,    78,    72,    73,    74,    11,    81,   160,    82,
      83,    84,   164,    85,   123,    72,    73,    74,    86,    87,
      13,   132,   174,   123,    19,   159,   179,   123,   120,    73,
     143,   143,   143,   143,   143,   143,   143,   123,   191,   171,
      21,   123,    72,    73,    74,   177,    32,   198,    72,    73,
      74,   199,    35,   123,    72,    73,    74,   203,   114,   115,
     204,    37,   123,    72,    73,    74,   197,   120,    73,   120,
      73,   202,   123,   222,   120,    73,   143,    40,   215,    26,
     217,   156,    26,    28,   233,   196,   158,    26,   211,   212,
      71,   241,   242,   123,   154,   123,   192,   247,   248,   194,
     201,   208,    89,    91,    92,    93,    94,    95,    96,    97,
      98,    99,   100,   101,   102,   209,   210,   230,   258,   247,
     260,   238,   234,   213,   219,   236,   252,   237,   256,   235,
     239,   245,   264,   261,   143,   143,   143,   143,   244,   257,
     265,   123,   128,   129,    31,    52,   143,   135,    68,   138,
     139,   119,   253,    70,   249,   152,   218,   250,   259,   143,
     143,   143,   143,   221,   127,   104,   157,   131,   157,   134,
      53,   137,    54,   251,   141,    55,    56,   262,     0,     0,
     143,   143,   143,    57,     0,    58,    59,    60,    61,    62,
      63,    64,    65,     0,   181,     0,     0,   184,   162,     0,
       0,   166,     0,     0,     0,   168,     0,   170,   172,     0,
       0,   176,   178,     0,     0,   103,   180,     0,   182,   183,
       0,   185,     0,    53,     0,    54,     0,     0,    55,    56,
       0,     0,     0,     0,     0,     0,    57,   200,    58,    59,
      60,    61,    62,    63,    64,    65,     0,   205,     0,     0,
       0,     0,     0,   206,     0,     0,   207,     0,     0,     0,
       0,     0,   228,     0,   214,     0,     0,     0,     0,     0,
       0,     0,     0,     0,     0,     0,     0,     0,     0,     0,
       0,     0,   223,     0,     0,     0,     0,   228,     0,     0,
       0,   232,     0,     0,     0,     0,     0,     0,     0,     0,
       0,     0,   240
};

/* YYCHECK[YYPACT[STATE-NUM]] -- Check whether the token from YYTABLE
   is a possible next.  If it is not, action in YYDEFACT should be taken. */
    public static final int yycheck[]={
      15,    16,     5,    16,     7,     8,     9,    48,     4,     4,
       4,   211,   212,    10,    29,     3,    29,    32,    12,    13,
       9,    12,    37,    14,    15,    16,    17,    22,   105,   106,
     107,   108,   109,   110,   111,    91,   236,   237,    14,    35,
      43,    17,     4,    12,    13,     7,     8,     9,    89,    25,
      91,     4,    11,    29,     7,    31,     7,    33,    34,   115,
       4,     8,     9,     7,     8,     9,    21,    12,   124,    14,
      15,    16,   128,    18,   115,     7,     8,     9,    23,    24,
       7,    96,   138,   124,     7,     4,   142,   128,     7,     8,
     105,   106,   107,   108,   109,   110,   111,   138,   154,     4,
      26,   142,     7,     8,     9,     4,    22,   163,     7,     8,
       9,     4,     7,   154,     7,     8,     9,   173,    18,    19,
       4,    28,   163,     7,     8,     9,     4,     7,     8,     7,
       8,     4,   173,   210,     7,     8,   151,     9,   194,     5,
     196,     4,     5,   158,   221,   158,     4,     5,    37,    38,
       4,    18,    19,   194,    16,   196,    20,   234,   235,    16,
       4,     4,    53,    54,    55,    56,    57,    58,    59,    60,
      61,    62,    63,    64,    65,    36,     6,    25,   255,   256,
     257,    41,    37,    39,    43,    37,   242,    38,    37,    42,
      40,    38,     0,    38,   209,   210,   211,   212,    44,    41,
       0,   242,    93,    94,    17,    33,   221,    98,    37,   100,
     101,    88,   243,    39,   236,   113,   209,   237,   256,   234,
     235,   236,   237,   210,    92,    66,   117,    95,   119,    97,
      12,    99,    14,   238,   102,    17,    18,   261,    -1,    -1,
     255,   256,   257,    25,    -1,    27,    28,    29,    30,    31,
      32,    33,    34,    -1,   145,    -1,    -1,   148,   126,    -1,
      -1,   129,    -1,    -1,    -1,   133,    -1,   135,   136,    -1,
      -1,   139,   140,    -1,    -1,     4,   144,    -1,   146,   147,
      -1,   149,    -1,    12,    -1,    14,    -1,    -1,    17,    18,
      -1,    -1,    -1,    -1,    -1,    -1,    25,   165,    27,    28,
      29,    30,    31,    32,    33,    34,    -1,   175,    -1,    -1,
      -1,    -1,    -1,   181,    -1,    -1,   184,    -1,    -1,    -1,
      -1,    -1,   213,    -1,   192,    -1,    -1,    -1,    -1,    -1,
      -1,    -1,    -1,    -1,    -1,    -1,    -1,    -1,    -1,    -1,
      -1,    -1,   210,    -1,    -1,    -1,    -1,   238,    -1,    -1,
      -1,   219,    -1,    -1,    -1,    -1,    -1,    -1,    -1,    -1,
      -1,    -1,   230
};

    /**
     * Sends trace and error output to standard output through an auto-flushing PrintWriter.
     */
    public YYparse(YYlex yylex) {
      this(yylex, new PrintWriter(System.out, true));
    }

    /**
     * Starts with empty stacks, tracing off and errors thrown, then calls parseinit.
     */
    public YYparse(YYlex yylex, PrintWriter yyout) {
	yyss = new Int_Stack();
	yyvs = new Object_Stack();
	this.yylex = yylex;
	yylval = null;
	yydebug = 0;
	yyerrthrow = true;
	yylexexception = null;
	this.yyout = yyout;
	parseinit();
    }

    /**
     * Lets an action force error recovery: yyparse continues at yyerrlab1, skipping the report and
     * the yynerrs increment done at yyerrlab.
     */
    public void YYERROR() { 
	yyreturn(YYERROR);
    }

    /**
     * True while yyerrstatus is non-zero, that is, until yyshiftcount tokens have been shifted
     * after the last error.
     */
    public boolean YYRECOVERING() { 
	return yyerrstatus == 0 ? false : true;
    }

    /**
     * Codes up to 264 are looked up in yytranslate; every larger code maps to the same single
     * value.
     */
    static final int YYTRANSLATE(int yychar) { 
	return (yychar <= 264 ? yytranslate[yychar] : 112); 
    }

	/**********
	**	Current processor index
	*********/

int processor_index = 0;
	/**********
	**	Current task index
	*********/
int task_index = 0;
Vector model_entries ;
boolean accepting_new_entries = true;
	/**********
	**	Total number of entries
	*********/
int totalNumberOfEntry = 0;
	/**********
	**	Current task
	*********/
static Task          curr_task;
    /*************************************************Checks that the number of phases is not exceeded*************************************/
	 
	private void checkNbPhases(Vector v) throws ParseException{
		// Runs before a value is appended to a phase list, so a list already holding 3 values
		// turns a 4th into an error. If yyerrthrow is false, yyverror returns and the caller
		// appends the value anyway.
		if (v.size() >= 3){
			yyverror("Maximum of " + new Integer(3).toString() + " phases allowed");
        	}
	}
    /*************************************************Lexer accessors*******************************************/
    public YYlocation currentloc() {
      // Delegates to the lexer's current position.
      return yylex.currentloc();
    }

    /* Returns the entry stored under <name>, or a new entry with that name. */
    private Entry getEntry(String name, MyDictionary dic) {
	// The new Entry is not stored here; every caller changes the returned entry and then passes it
	// to storeEntry under the same name.
	Entry e;
	if ((e = dic.get(name)) == null) {
	    e = new Entry();
	    e.name = new String(name);
	}
	return e;
    }

    public void parseinit() {
	// Runs once from the constructor.
	model_entries = new Vector();
    }

    public void setdebug(int level) {
	// Negative levels are clamped to 0, which means no tracing.
	yydebug = level > 0 ? level : 0;
    }

    public void setdebug(boolean debug) {
	// true maps to level 1, which traces but does not print each token read.
	yydebug = debug ? 1 : 0;
    }

    public void seterrthrow(boolean yyerrthrow) {
	// Controls whether yyerror and yyverror throw ParseException.
	this.yyerrthrow = yyerrthrow;
    }

    /**
     * Prints the label, then every state in yyss in the order ith returns them, or "<empty>" when
     * the stack holds nothing.
     */
    protected void stackdump(String label) {
	int depth = yyss.depth();
	yyout.print(label);
	if (depth != 0) {
	    for (int i = 0; i < depth; i++) {
		int state = yyss.ith(i);
		yyout.print(" ");
		yyout.print(state);
	    }
	} else {
	    yyout.print("<empty>");
	}
	yyout.print("\n");
    }

    private void storeEntry(String name, Entry e, MyDictionary dic) throws BadFileFormatException {
	// A null result from put is taken to mean the dictionary is full. The resulting
	// BadFileFormatException passes out of yyparse, because yyparse declares it and never catches
	// it.
	if (dic.put(name, e) == null) {
	    throw new BadFileFormatException("Entry " + name + ": no space left in internal dictionary");
	}
    }

    /**
     * Position of the last token read; error reports print it one-based.
     */
    public YYlocation tokenloc() {
      return yylex.tokenloc();
    }

    public void yyerrok() {
	// Ends error recovery at once, so the next error is reported without waiting for yyshiftcount
	// shifts.
	yyerrstatus = 0;
    }
    
    public String yyline() {
      // Text of the line being scanned, used to echo the input under an error caret.
      return yylex.yyline();
    }

    public StringBuffer yytext() {
      // Text of the last token the lexer read. A reduction that calls this sees the reduced token
      // only if no further lookahead has been fetched yet.
      return yylex.yytext();
    }

    public void yyerror(String message) throws ParseException{ 
	// Plain message, no expected-token list, no stack dump.
	yyerror(message, false, false);
    }

    public void yyerror(String message, boolean verbose)
	throws ParseException{
	// verbose adds the tokens the current state could accept.
	yyerror(message, verbose, false);
    }

    public void yyerror(String message, boolean verbose, 
			boolean dumpstack)
	throws ParseException {
          // The verbose form appends the state number and up to five acceptable tokens.
          String ms = (verbose ? yyerror_verbose(message) : message);

	  yyout.print("yyerror: ");

          // The null test comes first, so a null yylval never reaches the unboxing cast; a code of
          // 0 also counts as end of file.
          if (yylval == null || (int)yylval == YYEOF) {
	      yyout.print("at end of file");
	      yyout.println(" ; " + ms);
	  } else {
	      YYlocation loc = tokenloc();
	      yyout.print("line ");
	      // Line and character positions are printed one-based by adding 1.
	      yyout.print(loc.lineno() + 1);
	      yyout.print(" char ");
	      int charno = loc.charno();
	      yyout.print(charno + 1);
	      yyout.println(" token=|" + yytext() +
			    "| ; "+ ms);

	      // report the line
	      String line = yyline();
	      if (line != null) {
		  // Clamps the caret so it never sits past the end of the echoed line; for example, charno
		  // 7 on a 4-character line prints 4 spaces and then the caret.
		  if (charno >= line.length()) {
		      charno = line.length();
		  }
		  yyout.print(line);
		  // indent the right number of spaces.
		  for (int i=0; i<charno; i++) {
		      yyout.print(" ");
		  }
		  yyout.println("^");
	      }
	  }
	  // Optional state-stack dump after the message.
	  if (dumpstack) stackdump("yyerror: state stack");
	  // The report is already printed, so a thrown ParseException carries only the message,
	  // without the position.
	  if (yyerrthrow) {
	      throw new ParseException(ms); 
	  } 
      }

    
    /**
     * Returns the message plus the state and up to five tokens the state could shift, e.g. "parse
     * error(state 4), expecting 'P' or ...". There is no space before "(state". When the row is
     * YYFLAG the message comes back unchanged. The parser field yyn is left as it was.
     */
    public String yyerror_verbose(String message) throws ParseException {
      // Append the tokens the parser would accept in the current state.
  
      int yyn = yypact[yystate];
      // This yyn is a local copy of the state's yypact offset; the parser field is left unchanged.
      int n = yyn;
      // Rows marked YYFLAG have no token-specific actions, so the message is returned unchanged;
      // the offset must also lie below YYLAST.
      if (yyn > YYFLAG && n < YYLAST) {
        int size = message.length();
        // A negative offset starts x at -yyn so that n+x never indexes below 0.
        int wt = 0, xn = 0, x = (yyn < 0 ? -yyn : 0);
        // First pass only sizes the buffer, adding each acceptable symbol's name length plus 15
        // characters.
        while (n+x < yytname.length) {
    	  // Symbol x has an action in this row when yycheck at offset plus x equals x; for
    	  // example, with an offset of 3, x is listed when yycheck[3+x] == x.
    	  if (n+x < yycheck.length && yycheck[n+x] == x) {
            size += yytname[x].length() + 15;
    	    wt++;
    	  }
    	  x++;
        }
        // Capacity is a size hint only; the StringBuffer grows if the estimate is short.
        StringBuffer tokens = new StringBuffer(size+15);
        tokens.append(message);
        tokens.append("(state " + Integer.toString(yystate) +")");
        x = (yyn < 0 ? -yyn : 0);
        
	// Second pass lists at most five symbols, the first after ", expecting " and the others after
	// " or ".
	while ((n+x < yytname.length) && (xn < 5)) {
	  if (n+x < yycheck.length && yycheck[n+x] == x) {
	    tokens.append(xn == 0 ? ", expecting " : " or ");
	    tokens.append(yytname[x]);
	    xn++;
	  }
	  x++;
	}
	return new String(tokens);
      }
      else 
      	return message;
    }

    /**
     * Parses the whole input, calling the lexer as needed, and stores the results in model.
     * Returns YYACCEPT on success or YYABORT when error recovery runs out of stack or input.
     * ParseException and BadFileFormatException from actions or error reports propagate to the
     * caller.
     */
    public int yyparse(Model model) 
	throws ParseException, BadFileFormatException {
	// Resets all per-parse state, so a parser can be called again on fresh input from the lexer.
	yychar1 = 0;		/*  the lookahead symbol		*/
	yystate = 0;
	yyerrstatus = 0;	/*  not in error recovery		*/
	yynerrs = 0;		/*  number of errors so far		*/
	// YYEMPTY forces the first pass through the lookahead step to call yylex.
	yychar = YYEMPTY;	/* will be read (assigned actually) before it is used */
	yyval = null;
    
	/*  Initialize stack pointers.
	    Waste one element of value and location stack
	    so that they stay on the same level as the state stack.  */
    
	yyss.clear();
	yyvs.clear();
	// The null placeholder lets the value stack hold exactly one entry per state, including the
	// starting state.
	yyvs.push(null);

	if (yydebug > 0) {
	    yyout.print("Starting parse\n");
	}

	// Each pass runs one labelled step chosen by Goto. A break leaves the switch for the lookahead
	// step below it, and continue re-dispatches on Goto.
	for (;;) {
	    switch (Goto) {
	    /*  New state */ 
	    case yynewstate:
		// Pushes the state just entered; the lookahead step after the switch then decides what
		// this state does.
		yyss.push(yystate);
		if (yydebug > 0) {
		    yyout.print("Entering state ");
		    yyout.print(yystate);
		    yyout.print("\n");
		}
		break;
	    // Nothing to do here beyond going on to the lookahead step.
	    case yybackup:	/*  Back up */
		break;
	    case yydefault:	/*  Do default for a state  */
		// The state's default rule; 0 means this state has no default action, so the input is a
		// syntax error.
		yyn = yydefact[yystate];
		if (yyn == 0) {
		    Goto = yyerrlab;
		    continue;
		}
	    // Reached either by falling through from yydefault or with yyn set to the rule to reduce.
	    case yyreduce:	/*  Do a reduction */
		
		/*  yyn is what to do for this rule */
                
		yylen = yyr2[yyn];
		// Gives the rule the value of its first symbol. Actions read a rule's symbol k of n as
		// yyvs.tth(k - n), so for 5 symbols the first is tth(-4) and the last is tth(0).
		if (yylen > 0) {
		    yyval = yyvs.tth(1 - yylen); // implement default value of the action
		}
                
		
		if (yydebug > 0) {
		    yyout.print("Reducing via rule ");
		    yyout.print(yyn);
		    yyout.print(" (line ");
		    yyout.print(yyrline[yyn]);
		    yyout.print("), ");
		    
		    /*  Print the symbols of the rule */
		    int i;
		    // Walks the rule's right-hand side in yyrhs from yyprhs[yyn] up to its 0 terminator to
		    // print the symbol names.
		    for (i=yyprhs[yyn]; yyrhs[i] > 0; i++) {
			yyout.print(yytname[yyrhs[i]]);
			yyout.print(" ");
		    }
		    yyout.print(" -> ");
		    yyout.print(yytname[yyr1[yyn]]);
		    yyout.print("\n");
		}
	
		// Cleared before every action so that only an action calling yyreturn changes the outcome.
		yyreturn = YYCONTINUE;
		switch (yyn) {
		    
// The start rule's action ends the parse with YYACCEPT, which yyparse returns just after the
// switch.
case 1:
{ yyreturn(YYACCEPT); }
break;
// Reads the five values below the top and converts the numeric ones with Float and Integer.
// Malformed numeric text raises NumberFormatException rather than ParseException.
case 2:
{ model.comment = (String) yyvs.tth(-5); model.convergence = new Float((String) yyvs.tth(-4)); model.iteration = new Integer((String) yyvs.tth(-3)); model.interval = new Integer((String) yyvs.tth(-2)); model.relaxation = new Float((String) yyvs.tth(-1)); }
break;
// Shorter form: the interval defaults to 0 and the relaxation to 0.9f.
case 3:
{ model.comment = (String) yyvs.tth(-3); model.convergence = new Float((String) yyvs.tth(-2)); model.iteration = new Integer((String) yyvs.tth(-1)); model.interval = new Integer(0); model.relaxation = new Float(0.9f);  }
break;
// Passes the lexer buffer to YYtoken.stripquotes and then copies the buffer's text as the rule's
// value.
case 4:
{ YYtoken.stripquotes(yytext()); yyval = new String(yytext().toString());}
break;
// Cases 5 to 8 copy the current token text into a String value.
case 5:
{ yyval = new String(yytext().toString());}
break;
case 6:
{ yyval = new String(yytext().toString());}
break;
case 7:
{ yyval = new String(yytext().toString());}
break;
case 8:
{ yyval = new String(yytext().toString());}
break;
// processor_index equals the number of processors built by case 14 so far.
case 9:
{ model.numberOfProc = processor_index;}
break;
// Copies the current token text as the rule's value.
case 10:
{ yyval = new String(yytext().toString()); }
break;
// Passes the symbol's value up unchanged.
case 13:
{ yyval = (String) yyvs.tth(0); }
break;
// The scheduling flag is the first character of the one-letter string produced by cases 16 to 20.
// processor_index is the next free slot and is advanced after each store.
case 14:
{ model.processors[processor_index++] = new Processor((String) yyvs.tth(-5), ((String) yyvs.tth(-4)).charAt(0), ((Float) yyvs.tth(-3)).floatValue(), ((Integer) yyvs.tth(-2)).intValue(), ((Integer) yyvs.tth(-1)).intValue(), ((Float) yyvs.tth(0)).floatValue());}
break;
// Any input matching this rule is rejected through yyverror.
case 15:
{ yyverror("Processor comunication delay not supported"); }
break;
// Cases 16 to 20 produce one-letter strings that case 14 reduces to a char.
case 16:
{ yyval = new String("f"); }
break;
case 17:
{ yyval = new String("h");}
break;
case 18:
{ yyval = new String("p");}
break;
case 19:
{ yyval = new String("r");}
break;
case 20:
{ yyval = new String("s");}
break;
// Cases 21 and 22 produce the quantum as a Float, 0.0f when none is given.
case 21:
{ yyval = new Float((String) yyvs.tth(0));}
break;
case 22:
{ yyval = new Float(0.0f);}
break;
// Cases 23 to 25 yield an Integer: 0 for the bare form, the parsed number when one follows, and 1
// when the symbol is absent.
case 23:
{ yyval = new Integer(0);}
break;
case 24:
{ yyval = new Integer((String) yyvs.tth(0));}
break;
case 25:
{ yyval = new Integer(1);}
break;
// Cases 26 and 27 yield the parsed Integer, or 1 by default.
case 26:
{ yyval = new Integer((String) yyvs.tth(0));}
break;
case 27:
{ yyval = new Integer(1);}
break;
// Cases 28 and 29 yield the parsed Float, or 1.0f by default.
case 28:
{ yyval = new Float((String) yyvs.tth(0));}
break;
case 29:
{ yyval = new Float(1.0f);}
break;
// The entry dictionary is created here, sized by totalNumberOfEntry as summed by cases 34 and 35.
// Entry rules that use model.dic must therefore come after the task section.
case 30:
{ model.numberOfTask = task_index; model.dic = new MyDictionary(totalNumberOfEntry);}
break;
// Copies the current token text as the rule's value.
case 31:
{ yyval = new String(yytext().toString()); }
break;
// Copies the entry-name Vector into an array, adds its size to totalNumberOfEntry, and builds a
// Task in the next slot of model.tasks. The scheduling letter is the first character of the flag
// string.
case 34:
{ 
		    String[] entryList = new String[((Vector) yyvs.tth(-6)).size()];
		    ((Vector) yyvs.tth(-6)).copyInto(entryList);
		    totalNumberOfEntry += ((Vector) yyvs.tth(-6)).size();
		    model.tasks[task_index++] = new Task ((String) yyvs.tth(-8), ((String) yyvs.tth(-7)).charAt(0), ((Vector) yyvs.tth(-6)).size(), entryList, (String) yyvs.tth(-4), ((Integer) yyvs.tth(-3)).intValue(), ((Float) yyvs.tth(-2)).floatValue(), ((Integer) yyvs.tth(-1)).intValue(), ((Integer) yyvs.tth(0)).intValue());}
break;
// Shorter task form: scheduling fixed to 'i', empty priority text, 0 and 0.0f for the numeric
// fields, 1 for the multiplicity, and the last symbol's Integer.
case 35:
{ 	String[] entryList = new String[((Vector) yyvs.tth(-2)).size()];
		    ((Vector) yyvs.tth(-2)).copyInto(entryList);
		    totalNumberOfEntry += ((Vector) yyvs.tth(-2)).size();
		    model.tasks[task_index++] = new Task ((String) yyvs.tth(-4), 'i', ((Vector) yyvs.tth(-2)).size(), entryList, "", 0, 0.0f,  1, ((Integer) yyvs.tth(0)).intValue());}
break;
// Passes the symbol's value up unchanged.
case 36:
{ yyval = (String) yyvs.tth(0);}
break;
// Cases 37 to 42 map each scheduling keyword to a one-letter string; for example, case 38 and case
// 40 both yield "f".
case 37:
{ yyval = new String("r");}
break;
case 38:
{ yyval = new String("f");}
break;
case 39:
{ yyval = new String("h");}
break;
case 40:
{ yyval = new String("f");}
break;
case 41:
{ yyval = new String("p");}
break;
case 42:
{ yyval = new String("b");}
break;
// Left-recursive list: the first item creates the Vector, and each later item is appended to that
// same Vector, which is passed up again.
case 43:
{ Vector v = new Vector(); v.addElement((String) yyvs.tth(0)); yyval = v;}
break;
case 44:
{ Vector v = (Vector) yyvs.tth(-1); v.addElement((String) yyvs.tth(0)); yyval = v;}
break;
// Cases 45 and 46 yield the parsed Integer, or 0 by default.
case 45:
{ yyval = new Integer((String) yyvs.tth(0));}
break;
case 46:
{ yyval = new Integer(0);}
break;
// Passes the symbol's value up unchanged.
case 47:
{ yyval = (String) yyvs.tth(0); }
break;
// Cases 48 and 49 yield the parsed Float, or 0 by default.
case 48:
{ yyval = new Float((String) yyvs.tth(0));}
break;
case 49:
{ yyval = new Float(0);}
break;
// Cases 50 to 52 yield 0 for the bare form, the parsed number when one follows, and 1 when absent.
case 50:
{ yyval = new Integer(0);}
break;
case 51:
{ yyval = new Integer((String) yyvs.tth(0));}
break;
case 52:
{ yyval = new Integer(1);}
break;
// Cases 53 and 54 yield the parsed Integer, or 1 by default.
case 53:
{ yyval = new Integer((String) yyvs.tth(0));}
break;
case 54:
{ yyval = new Integer(1);}
break;
// Copies the current token text as the rule's value.
case 56:
{ yyval = new String(yytext().toString()); }
break;
// Entry rules fetch or create the entry by name, set one attribute, and store it back, so several
// lines can add to the same entry in any order.
case 59:
{ Entry e = getEntry((String) yyvs.tth(-1), model.dic); 
		   e.arrivalRate = new Float((String) yyvs.tth(0));
		   storeEntry((String) yyvs.tth(-1), e, model.dic);
		  }
break;
// Records the entry's starting activity and stores the entry back.
case 60:
{  
		    Entry     e = getEntry((String) yyvs.tth(-1), model.dic);
		    //
		    //	Set the entry's start activity
		    //
  		    e.setStartActivityTo((String) yyvs.tth(0));
		    //
		    //	Store the entry
		    //
  		    storeEntry((String) yyvs.tth(-1), e, model.dic);
                 }
break;
// Phase values fill slots from 0. numberOfPhase only grows: an entry with 2 phases keeps 2 after a
// later list of 1.
case 61:
{   Entry e = getEntry((String) yyvs.tth(-2), model.dic);
		    Vector v = (Vector) yyvs.tth(-1);
		    int i=0;
		    for (;i<v.size(); i++){
		    	e.phCoefVariation[i] = new Float((String) v.elementAt(i));
		    }
		    if (i>e.numberOfPhase) e.numberOfPhase = i;
		    storeEntry((String) yyvs.tth(-2), e, model.dic);
		  }
break;
// A value of 0 marks a phase as stochastic (true), and any other integer as false; for example, "0
// 1" gives true, false.
case 62:
{Entry e = getEntry((String) yyvs.tth(-2), model.dic);
		    Vector v = (Vector) yyvs.tth(-1);
		    int i=0;
		    for (;i<v.size(); i++){
		    	e.phStochastic[i] = (new Integer((String)v.elementAt(i)).intValue() == 0);
		    }
		    if (i>e.numberOfPhase) e.numberOfPhase = i;
		    storeEntry((String) yyvs.tth(-2), e, model.dic);
		}
break;
// Calls are keyed by target name within the entry. A new Call is sized with the entry's current
// phase count and added, while an existing one is updated in place.
case 63:
{ Entry e = getEntry((String) yyvs.tth(-2), model.dic);
		    
		    int cindex = e.getCallIndex((String) yyvs.tth(-1));
		    Call c;
		    if (cindex == -1){
			  // create new call
			  c = new Call((String) yyvs.tth(-2), (String) yyvs.tth(-1), e.numberOfPhase);
		    } else {
			  // use existing
			  c = e.calls[cindex];
		    }
		    c.probForward = new Float((String) yyvs.tth(0));
		    if (cindex == -1) e.addCall(c); else e.calls[cindex] = c;
		    storeEntry((String) yyvs.tth(-2), e, model.dic);
		}
break;
// Sets fan-in per phase on the call and raises the call's phase count to the list length if
// larger.
case 64:
{ Entry e = getEntry((String) yyvs.tth(-3), model.dic);
		    int cindex = e.getCallIndex((String) yyvs.tth(-2));
		    Call c;
		    if (cindex == -1){
		    	  // create new call
			  c = new Call((String) yyvs.tth(-3), (String) yyvs.tth(-2), e.numberOfPhase);
		    } else {
		    	  // use existing
			  c = e.calls[cindex];
		    }
		    Vector v = (Vector) yyvs.tth(-1);
		    int i=0;
		    for (;i<v.size();i++){
		    	c.phFanIn[i] = new Integer((String) v.elementAt(i));
		    }
		    if (i>c.numberOfPhase) c.numberOfPhase = i;
	    	    if (cindex == -1) e.addCall(c); else e.calls[cindex] = c;
		    storeEntry((String) yyvs.tth(-3), e, model.dic);
		}
break;
// Maximum service time per phase; the phase count grows the same way as in case 61.
case 65:
{ Entry e = getEntry((String) yyvs.tth(-2), model.dic);
		    Vector v = (Vector) yyvs.tth(-1);
		    int i=0;
		    for(;i<v.size(); i++){
		    	e.phMaxServTime[i] = new Float((String) v.elementAt(i));
		    }
		    if (i>e.numberOfPhase) e.numberOfPhase = i;
		    storeEntry((String) yyvs.tth(-2), e, model.dic);
		}
break;
// Same lookup as case 64, but stores fan-out per phase.
case 66:
{ Entry e = getEntry((String) yyvs.tth(-3), model.dic);
		    int cindex = e.getCallIndex((String) yyvs.tth(-2));
		    Call c;
		    if (cindex == -1){
		    	  // create new call
			  c = new Call((String) yyvs.tth(-3), (String) yyvs.tth(-2), e.numberOfPhase);
		    } else {
		    	  // use existing
			  c = e.calls[cindex];
                    }
		    Vector v = (Vector) yyvs.tth(-1);
		    int i=0;
		    for ( ; i<v.size(); i++){
		    	c.phFanOut[i] = new Integer((String) v.elementAt(i));
		    }
		    if (i>c.numberOfPhase) c.numberOfPhase = i;
		    if (cindex == -1) e.addCall(c); else e.calls[cindex] = c;
		    storeEntry((String) yyvs.tth(-3), e, model.dic);
		}
break;
// Sets the entry's priority and stores the entry back.
case 67:
{ Entry e = getEntry((String) yyvs.tth(-1), model.dic);
		    e.priority = new Integer((String) yyvs.tth(0));
		    storeEntry((String) yyvs.tth(-1), e, model.dic);
		}
break;
// Mean service time per phase; the phase count grows the same way as in case 61.
case 68:
{ Entry e = getEntry((String) yyvs.tth(-2), model.dic);
		    Vector v = (Vector) yyvs.tth(-1);
		    int i=0;
		    for ( ; i<v.size(); i++){
		        e.phServTime[i] = new Float((String) v.elementAt(i));
                    }
		    if (i>e.numberOfPhase) e.numberOfPhase = i;
		    storeEntry((String) yyvs.tth(-2), e, model.dic);
		}
break;
// Mean call counts per phase with rdv set to true. Case 70 is identical except that it sets rdv to
// false, and whichever runs last decides rdv for a shared target.
case 69:
{ Entry e = getEntry((String) yyvs.tth(-3), model.dic);
		    int cindex = e.getCallIndex((String) yyvs.tth(-2));
		    Call c;
		    if (cindex == -1){
			  // create new call
			  c = new Call((String) yyvs.tth(-3), (String) yyvs.tth(-2), e.numberOfPhase);
		    } else {
		           // use existing
			  c = e.calls[cindex];
	            }
		    Vector v = (Vector) yyvs.tth(-1);
		    c.rdv = true;
		    int i=0;
		    for ( ; i<v.size(); i++){
	            	c.phMeanCall[i] = new Float((String) v.elementAt(i));
		    }
		    if (i>c.numberOfPhase) c.numberOfPhase = i;
		    if (cindex == -1) e.addCall(c); else e.calls[cindex] = c;
		    storeEntry((String) yyvs.tth(-3), e, model.dic);
		}
break;
// Same as case 69, but marks the call with rdv false.
case 70:
{ Entry e = getEntry((String) yyvs.tth(-3), model.dic);
		    int cindex = e.getCallIndex((String) yyvs.tth(-2));
		    Call c;
		    if (cindex == -1){
			  // create new call
			  c = new Call((String) yyvs.tth(-3), (String) yyvs.tth(-2), e.numberOfPhase);
		    } else {
		          // use existing
			  c = e.calls[cindex];
		    }
		    c.rdv = false;
		    Vector v = (Vector) yyvs.tth(-1);
		    int i=0;
		    for (; i<v.size(); i++){
			  c.phMeanCall[i] = new Float((String) v.elementAt(i));
	            }
		    if (i>c.numberOfPhase) c.numberOfPhase = i;
		    if (cindex == -1) e.addCall(c); else e.calls[cindex] = c;
		    storeEntry((String) yyvs.tth(-3), e, model.dic);
		}
break;
// Think time per phase; the phase count grows the same way as in case 61.
case 71:
{ Entry e = getEntry((String) yyvs.tth(-2), model.dic);
		    Vector v = (Vector) yyvs.tth(-1);
		    int i=0;
		    for (;i<v.size(); i++){
			e.phThinkTime[i] = new Float((String) v.elementAt(i));
		    }
		    if (i>e.numberOfPhase) e.numberOfPhase = i;
		    storeEntry((String) yyvs.tth(-2), e, model.dic);
		}
break;
// Passes the symbol's value up unchanged.
case 72:
{ yyval = (String) yyvs.tth(0);}
break;
// Phase lists, here and in cases 75 to 91, start a Vector with one value and append the rest,
// checking the limit before each append.
case 73:
{ Vector v = new Vector(); v.addElement((String) yyvs.tth(0)); yyval = v;}
break;
// checkNbPhases runs before the append, so an error fires on the 4th value, when the list already
// holds 3.
case 74:
{ 
		    Vector v = ((Vector) yyvs.tth(-1)); 
		    checkNbPhases(v); 
		    v.addElement((String) yyvs.tth(0)); 
		    yyval = v;
		}
break;
// Starts a new phase-value Vector holding the first value.
case 75:
{ Vector v = new Vector(); v.addElement((String) yyvs.tth(0)); yyval = v;}
break;
// Checks the phase limit, then appends to the existing Vector.
case 76:
{	
		    Vector v = ((Vector) yyvs.tth(-1));
		    checkNbPhases(v);
		    v.addElement((String) yyvs.tth(0));
		    yyval = v;
		}
break;
// Starts a new phase-value Vector holding the first value.
case 77:
{ Vector v = new Vector(); v.addElement((String) yyvs.tth(0)); yyval = v;}
break;
// Checks the phase limit, then appends to the existing Vector.
case 78:
{	
		    Vector v = ((Vector) yyvs.tth(-1)); 
		    checkNbPhases(v); 
		    v.addElement((String) yyvs.tth(0)); 
		    yyval = v;
		}
break;
// Starts a new phase-value Vector holding the first value.
case 79:
{ Vector v = new Vector(); v.addElement((String) yyvs.tth(0)); yyval = v;}
break;
// Checks the phase limit, then appends to the existing Vector.
case 80:
{	
		    Vector v = ((Vector) yyvs.tth(-1)); 
		    checkNbPhases(v); 
		    v.addElement((String) yyvs.tth(0)); 
		    yyval = v;
		}
break;
// Starts a new phase-value Vector holding the first value.
case 81:
{ Vector v = new Vector(); v.addElement((String) yyvs.tth(0)); yyval = v;}
break;
// Checks the phase limit, then appends to the existing Vector.
case 82:
{	
			Vector v = ((Vector) yyvs.tth(-1)); 
			checkNbPhases(v);
			v.addElement((String) yyvs.tth(0)); 
			yyval = v;
		}
break;
// Passes the symbol's value up unchanged.
case 83:
{ yyval = (String) yyvs.tth(0);}
break;
// Starts a new phase-value Vector holding the first value.
case 84:
{ Vector v = new Vector(); v.addElement((String) yyvs.tth(0)); yyval = v;}
break;
// Checks the phase limit, then appends to the existing Vector.
case 85:
{	
		     Vector v = ((Vector) yyvs.tth(-1)); 
		     checkNbPhases(v); 
		     v.addElement((String) yyvs.tth(0)); 
		     yyval = v;
		}
break;
// Starts a new phase-value Vector holding the first value.
case 86:
{ Vector v = new Vector(); v.addElement((String) yyvs.tth(0)); yyval = v;}
break;
// Checks the phase limit, then appends to the existing Vector.
case 87:
{	
		    Vector v = ((Vector) yyvs.tth(-1)); 
		    checkNbPhases(v); 
		    v.addElement((String) yyvs.tth(0)); 
		    yyval = v;
		}
break;
// Starts a new phase-value Vector holding the first value.
case 88:
{ Vector v = new Vector(); v.addElement((String) yyvs.tth(0)); yyval = v;}
break;
// Checks the phase limit, then appends to the existing Vector.
case 89:
{	
		    Vector v = ((Vector) yyvs.tth(-1)); 
		    checkNbPhases(v); 
		    v.addElement((String) yyvs.tth(0)); 
		    yyval = v;
		}
break;
// Starts a new phase-value Vector holding the first value.
case 90:
{ Vector v = new Vector(); v.addElement((String) yyvs.tth(0)); yyval = v;}
break;
// Checks the phase limit, then appends to the existing Vector.
case 91:
{	
		    Vector v = ((Vector) yyvs.tth(-1)); 
		    checkNbPhases(v);
		    v.addElement((String) yyvs.tth(0));
		    yyval = v;
		}
break;
// Yields the value of the symbol just below the top, not the last symbol.
case 92:
{   yyval = (String) yyvs.tth(-1);}
break;
// Hands the whole connection text built by cases 107 to 131 to the task picked by case 97.
case 96:
{ curr_task.setActivityConnections((String) yyvs.tth(-1)); }
break;
// Selects the task whose activities follow. curr_task is static, so every YYparse instance shares
// it.
case 97:
{
		    if ( (curr_task = model.getTask((String) yyvs.tth(0))) == null) {
			yyverror("Task " + (String) yyvs.tth(0) + " not found");
		    }
		}
break;
// Activities live in the current task's actDict, not model.dic, and use only slot 0. This rule
// alone also records the activity name on the task.
case 100:
{ Entry e = getEntry((String) yyvs.tth(-1), curr_task.actDict);
		    e.phServTime[0] = new Float((String) yyvs.tth(0));
		    e.setToActivity();
		    curr_task.addActivityName((String) yyvs.tth(-1));
		    storeEntry((String) yyvs.tth(-1), e, curr_task.actDict);
		}
break;
// Sets slot 0 of the activity's coefficient of variation and marks the entry as an activity.
case 101:
{ Entry e = getEntry((String) yyvs.tth(-1), curr_task.actDict);
		    e.phCoefVariation[0] = new Float((String) yyvs.tth(0));
		    e.setToActivity();
		    storeEntry((String) yyvs.tth(-1), e, curr_task.actDict);
                }
break;
// A value of 0 makes the activity stochastic (true), and any other value makes it false.
case 102:
{ Entry e = getEntry((String) yyvs.tth(-1), curr_task.actDict);
		    e.phStochastic[0] = (new Integer((String) yyvs.tth(0)).intValue() == 0);
		    e.setToActivity();
		    storeEntry((String) yyvs.tth(-1), e, curr_task.actDict);
		}
break;
// Sets slot 0 of the activity's maximum service time and marks the entry as an activity.
case 103:
{ Entry e = getEntry((String) yyvs.tth(-1), curr_task.actDict);
		    e.phMaxServTime[0] = new Float((String)yyvs.tth(0));
		    e.setToActivity();
		    storeEntry((String) yyvs.tth(-1), e, curr_task.actDict);
                }
break;
// Activity calls work like entry calls, but they always have one phase and fill only slot 0. This
// case sets rdv to true, and case 105 sets it to false.
case 104:
{	Entry e = getEntry((String) yyvs.tth(-2), curr_task.actDict);
		    int cindex = e.getCallIndex((String) yyvs.tth(-1));
		    Call c;
		    if (cindex == -1){
			  // create new call
			  c = new Call((String) yyvs.tth(-2), (String) yyvs.tth(-1), e.numberOfPhase);
		    } else {
		    	  // use existing
			  c = e.calls[cindex];
		    }
		    c.rdv = true;
		    c.phMeanCall[0] = new Float((String) yyvs.tth(0));
		    c.numberOfPhase = 1;
		    if (cindex == -1) e.addCall(c); else e.calls[cindex] = c;
		    e.setToActivity();
		    storeEntry((String) yyvs.tth(-2), e, curr_task.actDict);
		}
break;
// Same as case 104, but marks the call with rdv false.
case 105:
{	Entry e = getEntry((String) yyvs.tth(-2), curr_task.actDict);
		    int cindex = e.getCallIndex((String) yyvs.tth(-1));
		    Call c;
		    if (cindex == -1){
		    	  // create new call
			  c = new Call((String) yyvs.tth(-2), (String) yyvs.tth(-1), e.numberOfPhase);
		    } else {
		           // use existing
			  c = e.calls[cindex];
		    }
		    c.rdv = false;
		    c.phMeanCall[0] = new Float((String) yyvs.tth(0));
		    c.numberOfPhase = 1;
		    if (cindex == -1) e.addCall(c); else e.calls[cindex] = c;
		    e.setToActivity();
		    storeEntry((String) yyvs.tth(-2), e, curr_task.actDict);
		}
break;
// Sets slot 0 of the activity's think time and marks the entry as an activity.
case 106:
{ Entry e = getEntry((String) yyvs.tth(-1), curr_task.actDict);
		    e.phThinkTime[0] = new Float((String) yyvs.tth(0));
		    e.setToActivity();
		    storeEntry((String) yyvs.tth(-1), e, curr_task.actDict);
                }
break;
// Cases 107 to 131 rebuild the connection text as strings; for example, case 108 joins two parts
// as "a;\nb".
case 107:
{ yyval = (String) yyvs.tth(0); }
break;
// Joins two parts with ";\n".
case 108:
{ yyval = new String((String) yyvs.tth(-2) + ";\n" + (String) yyvs.tth(0));}
break;
// Passes the symbol's value up unchanged.
case 109:
{ yyval = (String) yyvs.tth(0);}
break;
// Joins with " ->  ", which has two spaces after the arrow; for example, "a ->  b".
case 110:
{ yyval = new String((String) yyvs.tth(-2) + " ->  " + (String) yyvs.tth(0));}
break;
// Passes the symbol's value up unchanged.
case 111:
{ yyval = yyvs.tth(0);}
break;
// Joins with " & ", for example "a & b"; case 113 joins with " + " instead.
case 112:
{ yyval = new String(yyvs.tth(-2) + " & " + (String) yyvs.tth(0));}
break;
// Joins with " + ".
case 113:
{ yyval = new String(yyvs.tth(-2) + " + " + (String) yyvs.tth(0));}
break;
// Joins with " & ".
case 114:
{ yyval = new String(yyvs.tth(-2) + " & " + (String) yyvs.tth(0));}
break;
// Passes the symbol's value up unchanged.
case 115:
{ yyval = yyvs.tth(0);}
break;
// Joins with " + ".
case 116:
{ yyval = new String(yyvs.tth(-2) + " + " + (String) yyvs.tth(0));}
break;
// Passes the symbol's value up unchanged.
case 117:
{ yyval = yyvs.tth(0);}
break;
// Passes the symbol's value up unchanged.
case 118:
{ yyval = (String) yyvs.tth(0);}
break;
// Appends a bracketed list, for example "a[e1, e2]" when combined with case 120's ", " separator.
case 119:
{ yyval = new String(((String) yyvs.tth(-3)) + "[" + yyvs.tth(-1) + "]");}
break;
// Joins list items with ", ".
case 120:
{ yyval = new String(((String) yyvs.tth(-2)) + ", " + yyvs.tth(0))  ;}
break;
// Passes the symbol's value up unchanged.
case 121:
{ yyval = (String) yyvs.tth(0);}
break;
// Passes the symbol's value up unchanged.
case 122:
{ yyval = (String) yyvs.tth(0);}
break;
// Produces "x * y" from the first and third symbols; case 124 adds a third part after a comma.
case 123:
{yyval = new String(((String) yyvs.tth(-2)) + " * " + ((String) yyvs.tth(0)));}
break;
// Produces "x * y, z" from the first, third and fifth symbols.
case 124:
{yyval = new String(((String) yyvs.tth(-4)) + " * " + ((String) yyvs.tth(-2)) + ", " + ((String) yyvs.tth(0)));}
break;
// Joins with " & ".
case 125:
{ yyval = new String(((String) yyvs.tth(-2)) + " & " + ((String) yyvs.tth(0)));}
break;
// Prefixes the first symbol and a space, then joins the next two with " + ", for example "(0.4) a
// + b".
case 126:
{yyval = new String(yyvs.tth(-3) + " " + ((String) yyvs.tth(-2)) + " + " + ((String) yyvs.tth(0)));}
break;
// Joins with " & ".
case 127:
{ yyval = new String(((String) yyvs.tth(-2)) + " & " + ((String) yyvs.tth(0)));}
break;
// Passes the symbol's value up unchanged.
case 128:
{ yyval = (String) yyvs.tth(0);}
break;
// Prefixes the first symbol and a space, then joins the next two with " + ".
case 129:
{yyval = new String(yyvs.tth(-3) + " " + ((String) yyvs.tth(-2)) + " + " + ((String) yyvs.tth(0)));}
break;
// Joins the two symbols with a single space.
case 130:
{ yyval = new String(yyvs.tth(-1) + " " + ((String) yyvs.tth(0)));}
break;
// Wraps the middle symbol in parentheses, for example "(0.4)".
case 131:
{ yyval = new String("(" + ((String) yyvs.tth(-1)) + ")");}
break;
// Cases 133 and 134 copy the current token text.
case 133:
{ yyval = new String(yytext().toString());}
break;
case 134:
{ yyval = new String(yytext().toString());}
break;
// Passes the symbol's value up unchanged.
case 135:
{ yyval = (String) yyvs.tth(0); }
break;
// Copies the current token text.
case 136:
{ yyval = new String(yytext().toString());}
break;
// Passes the symbol's value up unchanged.
case 137:
{ yyval = (String) yyvs.tth(0); }
break;
// Copies the current token text.
case 138:
{ yyval = new String(yytext().toString());}
break;
// Passes the symbol's value up unchanged.
case 139:
{ yyval = (String) yyvs.tth(0); }
break;
// The value is whatever model.addToVariableList returns for the token text.
case 140:
{ yyval = model.addToVariableList(new String(yytext().toString()));}
break;
// Copies the current token text.
case 141:
{ yyval = new String(yytext().toString()); }
break;

		}

		// An action's YYERROR enters recovery at yyerrlab1 without a new report. Any other code,
		// such as YYACCEPT from case 1, ends the parse with that code.
		if (yyreturn == YYERROR) {
		    Goto = yyerrlab1;
		    continue;
		}
		else if (yyreturn != YYCONTINUE) {
		    return yyreturn;
		}

		// Removing the rule's symbols from both stacks before pushing yyval keeps one value per
		// state.
		yyvs.popn(yylen);
		yyss.popn(yylen);
		if (yydebug > 0) {
		    stackdump("state stack now");
		}
		yyvs.push(yyval);

		/*  Now `shift' the result of the reduction.  Determine what state
		    that goes to, based on the state we popped back to
		    and the rule number reduced by.  */

	        yyn = yyr1[yyn];
		// The goto target is yypgoto for the reduced symbol plus the state now on top. yycheck
		// confirms the pairing; otherwise the symbol's default goto in yydefgoto is used.
		yystate = yypgoto[yyn - YYNTBASE] + yyss.peek();
		if (yystate>=0 && yystate <= YYLAST 
		    && yycheck[yystate] == yyss.peek()) {
		    yystate = yytable[yystate]; 
		} else {
		    yystate = yydefgoto[yyn-YYNTBASE];
		}

		// The new state is pushed at yynewstate on the next pass.
		Goto = yynewstate;
		continue;
	    // Only the first error of a recovery window is counted and reported. Because yyverror
	    // throws while yyerrthrow is set, the recovery below runs only when it is cleared or after
	    // a lexer failure.
	    case yyerrlab:   

		/*  Here on detecting error than can be handled */
		
		if (yyerrstatus == 0) {
		    yynerrs++;
		    yyverror("parse error");
		}
	    
    
	    // An error while yyerrstatus still equals yyshiftcount means no token was shifted since
	    // the last error, so the lookahead is dropped to make progress, or the parse aborts at end
	    // of input.
	    case yyerrlab1:

		/*  Here on error raised explicitly by an action */

		if (yyerrstatus == yyshiftcount) {
		    if (yychar == YYEOF) {
			if (yydebug > 0) {
			    yyout.print("EOF during error recovery; aborting.");
			}
			return YYABORT;
		    }
	      
		    if (yydebug > 0) {
			yyout.print("Discarding token ");
			yyout.print(yychar);
			yyout.print(" (");
			yyout.print(yytname[yychar1]);
			yyout.print(").\n");
		    }
		    // YYEMPTY makes the next lookahead step read a fresh token.
		    yychar = YYEMPTY;
		}

		/*  Else will try to reuse lookahead token
		    after shifting the error token.  */
      
		yyerrstatus = yyshiftcount;
		// yyerrstatus is now full, opening a window of yyshiftcount shifts before the next report.
		Goto = yyerrhandle;
		continue;
	    // Reached when the current state has no action for the error token; falls through to pop
	    // it.
	    case yyerrdefault: /* current state does not do anything special for the error token. */
	    case yyerrpop:   /* Pop the current state because it cannot handle the error token */
 
		// States are popped until one accepts the error token; a stack down to its first state
		// means none did.
		if (yyss.depth() <= 1) {
		    if (yydebug > 0) {
			yyout.print("Empty stack during error recovery; aborting.");
		    }
		    return YYABORT;
		}
		yyvs.popn(1);
		yyss.pop();
		// The state now exposed is retried for the error token at yyerrhandle.
		yystate = yyss.top();
		if (yydebug > 0) {
		    stackdump("Error: state stack now");
		}
	    // Looks up the error token's action in this state the same way a normal token is looked
	    // up, using YYTERROR as the symbol.
	    case yyerrhandle:
		yyn = yypact[yystate];
		if (yyn == YYFLAG) {
		    Goto = yyerrdefault;
		    continue;
		}

		yyn += YYTERROR;
		if (yyn < 0 || yyn > YYLAST || yycheck[yyn] != YYTERROR) {
		    Goto = yyerrdefault;
		    continue;
		}
     
		yyn = yytable[yyn];
		// A negative action reduces by that rule, unless it is YYFLAG, which keeps popping.
		if (yyn < 0) {
		    if (yyn == YYFLAG) {
			Goto = yyerrpop;
			continue;
		    }
		    yyn = -yyn;
		    Goto = yyreduce;
		    continue;
		} else if (yyn == 0) {
		    Goto = yyerrpop;
		    continue;
		}
            
		// Shifting the error token into the final state accepts the input.
		if (yyn == YYFINAL)	  return YYACCEPT;
           
		if (yydebug > 0) {
		    yyout.print("Shifting error token, ");
		}

		// The error token's value is the current lookahead value.
		yyvs.push(yylval);
		yystate = yyn;
		Goto = yynewstate;
		continue;
	    // Unknown Goto values loop back to the dispatch.
	    default:
		continue;
	    }    
    
	    /*  Do a state-dependent destination.  Don't have to read a
		lookahead symbol in that case.  */
      
	    yyn = yypact[yystate];
	    // States marked YYFLAG reduce by default without reading a lookahead token.
	    if (yyn == YYFLAG) {
		Goto = yydefault;
		continue;
	    }
    
	    /*  No need to get the next token if we already have one  */
	    if (yychar == YYEMPTY) {
		if (yydebug > 0) {
		    yyout.print("Reading a token: ");
		}
		// A LexException is printed and handled like a syntax error; yychar stays YYEMPTY, so the
		// next lookahead step reads again.
		try {
		    yylval = yylex.yylex();
		} catch (LexException e) {
		    yyout.println("yyparse: LexException: " + e);
		    yylexexception = e;
		    Goto = yyerrlab;
		    continue;
		}
		
		// Unboxes the token code; a null result from yylex is end of input.
		yychar = (yylval == null ? YYEOF : ((int) yylval));
	    }
    
	    // Once end of input is seen, yychar stays YYEOF, so yylex is never called again in this
	    // parse.
	    if (yychar <= 0) {
		yychar1 = 0;
		yychar = YYEOF;	/* Don't call yylex any more */
    	  
		if (yydebug > 0) {
		    yyout.print("Now at end of input.\n");
		}
	    } else {
		// Maps the raw code to the internal symbol number used by the tables.
		yychar1 = YYTRANSLATE(yychar);
	  
		if (yydebug >= 10) {
		    yyout.print("Next token is ");
		    yyout.print(yychar);
		    yyout.print(" (");
		    yyout.print(yytname[yychar1]);
		    yyout.print(")\n");
		}
	    }	  
	    // The row offset plus the symbol gives the yytable slot. It must be in range and confirmed
	    // by yycheck, or the state's default applies.
	    yyn += yychar1;
	    if (yyn < 0 || yyn > YYLAST || yycheck[yyn] != yychar1) {
		Goto = yydefault;
		continue;
	    }
      
	    // A positive action is a shift target, a negative one is a rule to reduce, and 0 or YYFLAG
	    // is an error.
	    yyn = yytable[yyn];

	    /* yyn is what to do for this token type in this state. */
	
	    if (yyn < 0) {
		if (yyn == YYFLAG) {
		    Goto = yyerrlab;
		    continue;
		}
		// Reduces by the negated rule number.
		yyn = -yyn;
	        Goto = yyreduce;
		continue;
	    } else if (yyn == 0) {
		// An action of 0 is a syntax error.
		Goto = yyerrlab;
		continue;
	    }
  
	    // A shift into YYFINAL accepts without pushing anything.
	    if (yyn == YYFINAL) return YYACCEPT;
	  
	    /*  Shift word.  */
	
	    if (yydebug > 0) {
		yyout.print("Shifting token ");
		yyout.print(yychar);
		yyout.print(" (");
		yyout.print (yytname[yychar1]);
		yyout.print("), ");
	    }
      
	    /*  Discard the token being shifted unless it is eof.  */
      
	    if (yychar != YYEOF)	  yychar = YYEMPTY;
	
	    // Shifting pushes the token's Integer code as its semantic value; the lookahead is cleared
	    // just before unless it is end of input.
	    yyvs.push(yylval);	

	    /*  count tokens shifted since error; after yyshiftcount, turn off error
		status.  */
	    if (yyerrstatus > 0) --yyerrstatus;
	    // Each shift counts down toward leaving error recovery before the new state is entered.
	    yystate = yyn;
	    Goto = yynewstate;
	}
    }

    /**
     * Only records the code; yyparse acts on it after the action switch finishes.
     */
    public void yyreturn(int r) { 
	yyreturn = r;
    }

    /**
     * Builds a full report: one-based position, token text, the message with expected tokens, the
     * source line and a caret. The report is thrown as a ParseException when yyerrthrow is set;
     * nothing is printed, and unlike yyerror there is no special end-of-file form.
     */
    public void yyverror(String message) throws ParseException {
		//
		// First, get the message and the error position
		//
		String errorMessage = null;
		// The location is taken before the message is built, for the last token read.
		YYlocation loc = tokenloc();
		// Always uses the verbose form, with the state and up to five acceptable tokens.
		errorMessage = yyerror_verbose(message);
		StringBuffer errBuffer = new StringBuffer();
	
		//
		// Add line number info
		//
		errBuffer.append("Parse error: line " + (loc.lineno() + 1));
	
		//
		// Add character number info
		//
		int charno = loc.charno();
		errBuffer.append(" char " + (charno + 1));
		errBuffer.append(" token=|" + yytext() + "|");

		//
		// Add the error
		//
		errBuffer.append(" ; "+ errorMessage + "\n");
	
		//
		// Add the input causing the error
		//
		String line = yyline();
		if (line != null) {
	    	// Keeps the caret within the echoed line, as in yyerror.
	    	if (charno >= line.length()) {
				charno = line.length();
	    	}
	    	errBuffer.append(line + "\n");
	    	for (int i=0; i<charno; i++) {
				errBuffer.append(" ");
	    	}
	    	errBuffer.append("^\n");
		}
	
		//
		// Throw the exception
		//
		if(yyerrthrow)
			throw new ParseException(errBuffer.toString());
    }
}
