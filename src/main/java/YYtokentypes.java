/** An abstract class defining token types and some other
    symbolic constants used by the parser and the scanner. */

public abstract class YYtokentypes {

  /** Token and nonterminal number, indicating end of file. */

  public final static int EOF = 0;

  /** Smallest token number. */

  public final static int tokenmin = 258;

  /** Largest token number. */

  public final static int tokenmax = 264;

  /**
   * Holds tokenmax + 1 = 265 slots, indexes 0 to 264, so EOF, single-character codes and every
   * named token each get one Integer.
   */
  public static Integer[] Tokentype = new Integer[tokenmax+1];

  // All possible token types, one Integer object per token number.

  static {
    // The named constants below are these same objects, e.g. TEXT is Tokentype[258].
    for (int i = 0; i <= tokenmax; i++)
      Tokentype[i] = new Integer(i);
  }

  /** Constant of token type. */
  public static final Integer YYEOF = Tokentype[EOF];

  /** Object of type Integer representing token type TEXT. */
  public static final Integer TEXT =              Tokentype[258];

  /** Object of type Integer representing token type END_LIST. */
  public static final Integer END_LIST =          Tokentype[259];

  /** Object of type Integer representing token type SYMBOL. */
  public static final Integer SYMBOL =            Tokentype[260];

  /** Object of type Integer representing token type TRANSITION. */
  public static final Integer TRANSITION =        Tokentype[261];

  /** Object of type Integer representing token type INTEGER. */
  public static final Integer INTEGER =           Tokentype[262];

  /** Object of type Integer representing token type PARAMETER. */
  public static final Integer PARAMETER =         Tokentype[263];

  /** Object of type Integer representing token type FLOAT. */
  public static final Integer FLOAT =             Tokentype[264];

  /** Array of token names, indexed by token number. */

  public static final String[] tokennames = {
    "TEXT",
    "END_LIST",
    "SYMBOL",
    "TRANSITION",
    "INTEGER",
    "PARAMETER",
    "FLOAT",
    null
  };

  /** Smallest nonterminal number. */

  public final static int nontermmin = 265;

  /** Largest nonterminal number. */

  public final static int nontermmax = 331;

  /** Nonterminal number; see nontermname. */

  public final static int nt_SRVN_input_file = 265,
  nt_general_info = 266,
  nt_comment = 267,
  nt_conv_val = 268,
  nt_it_limit = 269,
  nt_print_int = 270,
  nt_underrelax_coeff = 271,
  nt_processor_info = 272,
  nt_np = 273,
  nt_p_decl_list = 274,
  nt_proc_id = 275,
  nt_p_decl = 276,
  nt_proc_sched_flag = 277,
  nt_quantum = 278,
  nt_p_multi_server_flag = 279,
  nt_p_replication_flag = 280,
  nt_cpu_rate = 281,
  nt_task_info = 282,
  nt_nt = 283,
  nt_t_decl_list = 284,
  nt_t_decl = 285,
  nt_task_id = 286,
  nt_task_sched_flag = 287,
  nt_entry_list = 288,
  nt_task_pri = 289,
  nt_entry_id = 290,
  nt_think_time_flag = 291,
  nt_t_multi_server_flag = 292,
  nt_t_replication_flag = 293,
  nt_entry_info = 294,
  nt_ne = 295,
  nt_entry_decl_list = 296,
  nt_entry_decl = 297,
  nt_arrival_rate = 298,
  nt_coeff_of_variation = 299,
  nt_ph_type_flag = 300,
  nt_fanin = 301,
  nt_fanout = 302,
  nt_max_ph_serv_time = 303,
  nt_priority = 304,
  nt_ph_serv_time = 305,
  nt_ph_RNV_nb = 306,
  nt_ph_SNR_nb = 307,
  nt_ph_think_time = 308,
  nt_p_forward = 309,
  nt_activity_info_list = 310,
  nt_activity_info = 311,
  nt_activity_task_id = 312,
  nt_activity_defn_list = 313,
  nt_activity_defn = 314,
  nt_activity_conn_list = 315,
  nt_activity_conn = 316,
  nt_join_list = 317,
  nt_and_join_list = 318,
  nt_or_join_list = 319,
  nt_reply_activity = 320,
  nt_act_entry_list = 321,
  nt_fork_list = 322,
  nt_and_fork_list = 323,
  nt_or_fork_list = 324,
  nt_act_prob = 325,
  nt_activity_id = 326,
  nt_real = 327,
  nt_integer = 328,
  nt_float = 329,
  nt_parameter = 330,
  nt_symbol = 331;

  /** Array of nonterminal names, indexed by nonterminal number. */

  public static final String[] nontermnames = {
    "SRVN_input_file",
    "general_info",
    "comment",
    "conv_val",
    "it_limit",
    "print_int",
    "underrelax_coeff",
    "processor_info",
    "np",
    "p_decl_list",
    "proc_id",
    "p_decl",
    "proc_sched_flag",
    "quantum",
    "p_multi_server_flag",
    "p_replication_flag",
    "cpu_rate",
    "task_info",
    "nt",
    "t_decl_list",
    "t_decl",
    "task_id",
    "task_sched_flag",
    "entry_list",
    "task_pri",
    "entry_id",
    "think_time_flag",
    "t_multi_server_flag",
    "t_replication_flag",
    "entry_info",
    "ne",
    "entry_decl_list",
    "entry_decl",
    "arrival_rate",
    "coeff_of_variation",
    "ph_type_flag",
    "fanin",
    "fanout",
    "max_ph_serv_time",
    "priority",
    "ph_serv_time",
    "ph_RNV_nb",
    "ph_SNR_nb",
    "ph_think_time",
    "p_forward",
    "activity_info_list",
    "activity_info",
    "activity_task_id",
    "activity_defn_list",
    "activity_defn",
    "activity_conn_list",
    "activity_conn",
    "join_list",
    "and_join_list",
    "or_join_list",
    "reply_activity",
    "act_entry_list",
    "fork_list",
    "and_fork_list",
    "or_fork_list",
    "act_prob",
    "activity_id",
    "real",
    "integer",
    "float",
    "parameter",
    "symbol",
    null
  };

  /** Returns the name of a given nonterminal symbol.
      Returns "$undefined$" if the nonterminal number is not in the
      valid range. */

  public static String nontermname(int nt) {
    // Names are stored from nontermmin on, so 266 maps to index 1, general_info, and 331 to index
    // 66, symbol. Numbers outside 265 to 331 give $undefined$ instead of an index error.
    if (nt < nontermmin || nt > nontermmax)
      return "$undefined$";
    else
      return nontermnames[nt-nontermmin];
  }

  /** Returns the name of a given token.
      Returns "$undefined$" if the token number is neither a valid
      character code nor a valid token or end of file number. */

  public static String tokenname(int token) {
    // Named tokens are checked first; for example, 260 maps to index 2, SYMBOL. Codes 1 to 255 are
    // shown as the quoted character, 0 as EOF, and anything else, including negatives and 256 to
    // 257, as $undefined$.
    if (token >= tokenmin && token <= tokenmax)
      return tokennames[token-tokenmin];
    else if (token > 0 && token <= 255)
      return "'" + (char)token + "'";
    else if (token == EOF)
      return "EOF";
    else
      return "$undefined$";
  }

  /** Returns the name of a given token.  Accepts a null reference as
      an error token name. */

  public static String tokenname(Integer token) {
    // A null reference is treated as 0, so it is named EOF.
    return tokenname(token == null ? 0 : token.intValue());
  }

}
