/*
 * Splits characters read from a Reader into tokens using a finite automaton packed into static
 * tables. Each call to yylex resets the reused token and then walks the tables, starting from a
 * state chosen by the current start condition and the beginning-of-line flag. While walking, it
 * remembers the last accepting state, rewinds the buffer to that point and runs the rule action
 * that yy_accept gives for that state. Actions either drop the lexeme and keep scanning, or set
 * yytokentype through yyreturn. When a type is set, yylval gets the type and location and the type
 * is returned. The Goto field carries the re-entry point from one loop pass to the next.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;

import jbf.Int_Stack;
import jbf.LexException;
import jbf.YYlexbuffer;
import jbf.YYlocation;
import jbf.YYtoken;

public class YYlex {
   
   /**
    * Selects the branch of the find_action switch on the next loop pass; as an int field it starts
    * at 0, which is yynobranch, a full automaton walk.
    */
   protected int Goto; 
   protected static final int yynobranch = 0;
   protected static final int yy_find_action = 1;
   protected static final int yy_match = 2;
   protected static final int do_action = 3;
   public static final int YY_FLEX_MAJOR_VERSION = 2;
   public static final int YY_FLEX_MINOR_VERSION = 5;
   public static final int YY_NULL = 0;  
   public static final int YY_MORE_ADJ = 0;
   public static final int YY_END_OF_BUFFER_CHAR = 0;
   public static final int YY_BUF_SIZE = 16384;
   public static final int YY_READ_BUF_SIZE = 8192;
   public static final int EOB_ACT_CONTINUE_SCAN = 0;  
   public static final int EOB_ACT_END_OF_FILE = 1;
   public static final int EOB_ACT_LAST_MATCH = 2;
   public static final int YY_START_STACK_INCR = 25;
   public static final int YY_BUFFER_NEW = 0;
   public static final int YY_BUFFER_NORMAL = 1;
   public static final int YY_BUFFER_EOF_PENDING = 2;
   public static final int YY_NUM_RULES = 15;
   public static final int YY_END_OF_BUFFER = 16;
   public static final int YY_SPECIAL = 103;
   Int_Stack yy_start_stack;
   Reader yyin;
   PrintWriter yyout;
   /**
    * Encoded start condition, always odd as set by BEGIN; adding YY_AT_BOL gives the even
    * beginning-of-line variant of the first state.
    */
   int yy_start; 
   /**
    * State and buffer position of the most recent accepting state seen during the current walk,
    * used to rewind when the walk ends in a non-accepting state.
    */
   int yy_last_accepting_state;
   int yy_last_accepting_cpos;
   
   /**
    * Single token object reused by every call and cleared at the start of yylex, so callers that
    * keep a token's text across calls need their own copy.
    */
   YYtoken yylval;
   Integer yytokentype;
   YYlexbuffer yytext;
   public int yydebug; 
   protected StringBuffer lexeme; 
   protected StringBuffer line; 
   boolean yy_at_bol;
   boolean is_interactive;
   int yy_current_state;
   int yy_act ;
   
   public static final int INITIAL = 0;
   
   /**
    * Reads standard input through a buffered reader and writes diagnostics to standard output with
    * auto-flush.
    */
   public YYlex() 
   { this(new BufferedReader(new InputStreamReader(System.in)),
           new PrintWriter(System.out, true)); }
   
   public YYlex(Reader r) 
   { this(r,new PrintWriter(System.out, true)); }
   
   public YYlex(Reader r, PrintWriter w) 
   {
      yyin = r;
      yyout = w;
      yy_start_stack = new Int_Stack();
      // 1 is BEGIN(INITIAL), so scanning starts in the INITIAL condition.
      yy_start  = 1;  
      yy_last_accepting_state = 0;
      yy_last_accepting_cpos   = 0;
      yy_current_state      = 0;
      yy_act  = 0;
      yy_at_bol = true;
      is_interactive      = false;
      yylval = new YYtoken();
      yytokentype= null;
      yydebug=0;
      yytext = new YYlexbuffer(yyin, yyout);
      lexeme = new StringBuffer();
      line = new StringBuffer(); 
   }
    
   /**
    * Encodes start condition n as 1 + 2n, for example INITIAL 0 gives 1 and condition 1 gives 3;
    * YY_START inverts this.
    */
   protected void BEGIN(int state) { yy_start = 1 + 2 * state; }

   protected int YY_AT_BOL() { return (yy_at_bol?1:0); }

   protected int YY_SC_TO_UI(char c) { 
     return (int) ((short) c); 
   }
    
   /**
    * Inverse of BEGIN: yy_start 3 gives (3 - 1) / 2 = 1.
    */
   public int YY_START() { return ((yy_start - 1) / 2); }

   /**
    * Action number for end of input in a start condition, placed after the buffer-end action:
    * INITIAL gives 16 + 0 + 1 = 17, which case 17 handles.
    */
   protected int YY_STATE_EOF( int state ) { return YY_END_OF_BUFFER + state + 1; }
  
   public YYlocation currentloc()          
   { return yytext.location(); }
 
   public void definekeywords(String[] names, Integer[] values) 
      throws LexException 
   { }
 
   public void setdebug(int l)         
   { yydebug =  (l > 0? l : 0) ;  yytext.setdebug(l); }
 
   public void setdebug(boolean onoff) 
   { yydebug = onoff?1:0; yytext.setdebug(onoff); }
 
   public YYlocation tokenloc()            
   { return yylval.location(); }
 
   public void yy_pop_state()           
   { BEGIN(((int) yy_start_stack.pop())); }
 
   /**
    * Pushes the decoded condition number, not the raw yy_start, so yy_pop_state can feed it
    * straight back through BEGIN.
    */
   public void yy_push_state(int new_state)           
   { yy_start_stack.push(YY_START()); BEGIN(new_state); }

   protected void yy_set_bol(boolean at_bol)           
   { yy_at_bol = at_bol; }
    
   public void yy_set_interactive(boolean onoff)           
   { is_interactive = onoff; }

   protected int yy_top_state()           
   { return ((int) yy_start_stack.top()); }
    
   public void yybegin(int l)              
   { BEGIN(l); }

   protected void yyfatalerror(String s)   
   throws LexException 
   { throw (new LexException("yylex: fatalerror: " + s)); }



   /**
    * Indexed by state, this gives the rule action for a state, with 0 meaning the state does not
    * accept.
    */
   public static final short yy_accept[] = {
0,
0,
0,
16,
14,
1,
1,
14,
3,
14,
13,
14,
14,
7,
13,
14,
3,
0,
5,
3,
0,
0,
6,
4,
9,
8,
7,
0,
11,
0,
0,
3,
12,
0,
8,
0,
0,
10,
3,
0,
9,
0,
0,
8,
3,
0,
8,
3,
3,
3,
2,
2,
0,};

   /**
    * Maps each character code 0 to 255 to its equivalence class, which is the column used in the
    * transition lookup.
    */
   public static final int yy_ec[] = {
0,1,1,1,1,1,1,1,1,2,3,1,1,4,1,1,
1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,
2,1,5,6,7,1,8,1,8,8,8,9,8,10,11,1,
12,13,12,12,12,12,12,12,12,12,8,8,1,1,14,1,
1,15,15,15,16,16,15,15,15,15,15,15,15,15,15,15,
15,15,15,15,15,15,15,15,15,15,15,8,1,8,1,17,
1,18,15,15,16,16,15,19,15,15,15,15,15,20,15,15,
21,15,22,15,15,15,15,15,15,15,15,1,1,1,1,1,
1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,
1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,
1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,
1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,
1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,
1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,
1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,
1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1
};

   /**
    * Target states of the packed transition table, read at yy_base[state] + class once yy_chk
    * confirms the entry belongs to that state.
    */
   public static final short yy_nxt[] = {
0,
4,5,6,5,7,8,9,10,10,11,12,13,13,4,14,14,
15,14,14,14,14,14,22,23,24,24,25,26,26,24,24,27,
29,33,34,34,37,37,35,36,36,20,37,37,39,39,50,40,
40,34,34,37,37,41,42,42,49,43,43,40,40,40,40,45,
45,48,46,46,43,43,43,43,46,46,46,46,17,17,17,17,
19,47,19,19,28,28,32,32,51,44,51,51,38,30,21,18,
31,30,21,18,52,16,3,52,52,52,52,52,52,52,52,52,
52,52,52,52,52,52,52,52,52,52,52,52,52,};

   /**
    * Replacement class used after following a default link into a state numbered at or above
    * yy_accept.length.
    */
   public static final int yy_meta[] = {
0,1,1,2,1,1,1,1,1,1,1,1,3,3,1,4,
4,4,4,4,4,4,4
};

   public static final short yy_base[]  = {
0,
0,
96,
101,
103,
103,
103,
95,
0,
82,
103,
10,
13,
16,
0,
81,
76,
91,
103,
0,
0,
78,
103,
103,
18,
23,
0,
31,
0,
0,
77,
71,
0,
36,
38,
46,
25,
40,
72,
48,
50,
55,
57,
59,
63,
61,
63,
46,
39,
45,
0,
0,
103,
76,
80,
38,
82,
29,
84,
88,};

   /**
    * Fallback state for each state, followed when the packed slot for the current class belongs to
    * another state.
    */
   public static final short yy_def[] = {
0,
52,
1,
52,
52,
52,
52,
53,
54,
55,
52,
52,
52,
52,
56,
57,
54,
53,
52,
54,
58,
55,
52,
52,
52,
52,
13,
52,
56,
56,
57,
54,
58,
52,
52,
52,
52,
52,
54,
52,
52,
52,
52,
52,
54,
52,
52,
54,
54,
54,
59,
59,
0,
52,
52,
52,
52,
52,
52,
52,};

   /**
    * Owner state of each packed slot; a slot is valid for a state only when its entry here equals
    * that state.
    */
   public static final short yy_chk[] = {
0,
1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,
1,1,1,1,1,1,11,11,12,12,13,13,13,24,24,13,
57,24,25,25,36,36,25,27,27,55,27,27,33,33,49,33,
33,34,34,37,37,34,35,35,48,35,35,39,39,40,40,41,
41,47,41,41,42,42,43,43,45,45,46,46,53,53,53,53,
54,44,54,54,56,56,58,58,59,38,59,59,31,30,21,17,
16,15,9,7,3,2,52,52,52,52,52,52,52,52,52,52,
52,52,52,52,52,52,52,52,52,52,52,52,52,};

   protected static final int
         EOF = -1 ;
   public Integer yylex() 
   throws LexException { 
      this.yylval.clear(); 
      // Setmark and getlexeme on each pass then delimit the next lexeme inside this buffer.
      this.yytext.purge(); 
		   
      for ( ; ; ) {       
       
         this.yytext.setmark();  
         // if eof, then place end of buffer char in lookahead position
         int yy_c = this.yytext.nextchar();
         // Mapping EOF to 0 keeps the value usable as an index into yy_ec.
         if (yy_c == EOF) { yy_c = YY_END_OF_BUFFER_CHAR; }
         find_action: {
		    switch(Goto) { 
		    case  yynobranch : 
		        // The first state is yy_start plus 1 at line start, for example 2 for INITIAL at
		        // line start.
		        yy_current_state = this.yy_start; 
		        yy_current_state +=this.YY_AT_BOL();
		        do {
		           // yy_ec has 256 entries; a character above 255 takes the class of 255, as every
		           // character from 128 on does.
		           int char_code = yy_ec[Math.min(yy_c, 255)]; 
		           // Records the position after each accepting state so a longer failed match can
		           // fall back to the longest one that succeeded.
		           if (yy_accept[yy_current_state]!=0) { 
		              this.yy_last_accepting_cpos   = this.yytext.currentpos(); 
		              this.yy_last_accepting_state      = yy_current_state; 
		            }
		           // check the non-default transition chain and 
		           // if no transition is found...
		           // follow the default transition chain to get
		           // a character mapping that is on the main
		           // transition chain. 
		           while (yy_chk[yy_base[yy_current_state] + char_code] != yy_current_state) { 
		        	    yy_current_state = yy_def[yy_current_state];
		        	    // template states use the meta-equivalence class
		        	    if ( yy_current_state >= yy_accept.length )  {      
		        		   // Remapping the class keeps the next yy_base + class lookup within the
		        		   // template rows.
		        		   char_code = yy_meta[char_code]; 
		        	       }
		              }
		           yy_current_state = yy_nxt[yy_base[yy_current_state] + char_code];
		           this.yy_at_bol = (yy_c == '\n');
		           // The walk always reads one character past the one being matched, which is why
		           // the action block backs up one position.
		           yy_c = this.yytext.nextchar();
		           if (yy_c == EOF) 
		                  { yy_c = YY_END_OF_BUFFER_CHAR; } 
		       } while (yy_base[yy_current_state] != YY_SPECIAL);
		       break; 
		    case  yy_find_action : 
		       break; 
		    case  do_action : 
		       // Leaves find_action with yy_act already set, as case 16 does for the end-of-file
		       // action.
		       break find_action; 
		    default : 
		       continue; 
		     }
		    this.yy_act = yy_accept[yy_current_state];
		    if (this.yy_act == 0) {
		       // Steps back until below the recorded position, then the single nextchar restores
		       // exactly the position saved with the last accepting state.
		       do { this.yytext.backup(); } while (this.yytext.currentpos() >= this.yy_last_accepting_cpos);
		       // Recall previous state.
		       this.yytext.nextchar();
		       yy_current_state = this.yy_last_accepting_state; 
		       this.yy_act = yy_accept[yy_current_state];
		    }
	 }
	// ==================================================
	 // Code for rule action
	 // ==================================================
	 {
			 // Sets the beginning-of-line flag from the column before the lookahead is undone, so
			 // it chooses the start state of the next scan.
			 this.yy_at_bol = ( this.yytext.charno() == 0 );
			 this.yytext.backup();
			 // Copies the lexeme between the mark and the current position into the token text.
			 this.yytext.getlexeme(this.yylval.text());
			 this.yytokentype= null;
	 	switch ( this.yy_act ) { 
		case 0: // back up to the last accepting state
		{
		   do { this.yytext.backup(); } while (this.yytext.currentpos() > this.yy_last_accepting_cpos);
		   this.yytext.nextchar();
		   yy_current_state = this.yy_last_accepting_state;
		   Goto = yy_find_action;
		   continue;
		}
						// Actions 1, 2, 3 and 15 leave yytokentype null, so the lexeme is dropped
						// and scanning continues.
						case 1:
						break; 
		
		case 2: {
		
		}
		break; 
		
		case 3:
		break; 
		
		case 4:
{ this.yyreturn(YYtokentypes.TRANSITION ); 		}
		break; 
		
		case 5:
{ this.yyreturn(YYtokentypes.TEXT ); }
		break; 
		
		case 6:
{ this.yyreturn(YYtokentypes.END_LIST); }
		break; 
		
		case 7:
{ this.yyreturn(YYtokentypes.INTEGER); }
		break; 
		
		case 8:
{ this.yyreturn(YYtokentypes.FLOAT); }
		break; 
		
		case 9:
{ this.yyreturn(YYtokentypes.FLOAT); }
		break; 
		
		case 10:
{ this.yyreturn(YYtokentypes.FLOAT); }
		break; 
		
				case 11:
				 { this.yyreturn(YYtokentypes.SYMBOL); 
					}
				 break; 
				
				case 12:
				 { this.yyreturn(YYtokentypes.PARAMETER); 
					}
				 break; 
				
				case 13:
				 { StringBuffer s= new StringBuffer();
		               this.yytext.getlexeme(s); 
				        // The character widens to int, so for example '+' returns type 43, which
				        // falls in the shared-instance range of yyreturn.
				        this.yyreturn(s.charAt(0)); 
							}
				 break; 
				
				case 14:
				 { this.yyreturn(YYtokentypes.TEXT ); 
					}
				 break; 
				
		case 15:
		break; 
		case 16: // end of buffer: run the end-of-file action of the current start condition
		 		// Converts the buffer-end action into the end-of-file action of the current
		 		// condition, 17 for INITIAL, and re-enters through do_action to run it.
		 		yy_act = YY_STATE_EOF(YY_START()); 
		Goto=do_action;
		continue; 
		 
		case 17 : 
		 // The end-of-file action sets this type directly rather than going through yyreturn.
		 this.yytokentype= YYtokentypes.YYEOF;
				 break; 
				
				default: 
				yyfatalerror("fatal flex scanner internal error--no action found");
				break; 
				} 
		// ==================================================
		// End of rule action code
		// ==================================================
	}
// A null type means the loop goes round again and scans the next lexeme within the same call.
if (this.yytokentype==null) {// lexeme recognized by rule action does not return a token
		 if (this.yydebug>=10) this.yyout.println("yylex: no token produced");
	} 
	else {
			this.yylval.settokentype(this.yytokentype); 
			// Type and location are filled only for tokens that are returned, after the action has
			// run.
			this.yytext.getlexemelocation(this.yylval.location());
		 if (this.yydebug>=1) this.yyreport(this.yylval); 
			return this.yytokentype; 
		 }
	} // 	end of for(;;)
   } 

 public void yylexerror(String msg) 
 throws LexException 
 { this.yyout.println("yylexerror: char/(line+char) "+this.yytext.charno0()+"/"+this.yytext.lineno()+"+"+this.yytext.charno()+" ; "+msg); 
 // Prints the absolute character number, line and column, then throws with only the message.
 throw new LexException(msg); }

 public String yyline() {
    // The line is read into the reused buffer, so the result is a fresh String; null is returned
    // when the buffer reports no current line.
    if ( this.yytext.getcurrentline(this.line)) 
    {   
    return this.line.toString(); 
    }
    else return null;
 }

public YYtoken yyreport(YYtoken lval1) {
 	if (lval1!=null) 
      { 
	   this.yyout.println("yylex: "+
	                 " char/(line+char) "+lval1.charno0()+"/"+lval1.lineno()+"+"+lval1.charno()+ 
	                 " /"+YYtokentypes.tokenname(lval1.tokentype())+"/(" + (lval1.tokentype()) + ")" + " ; text="+"#"+lval1.text+"#" ); 	 
      } else { this.yyout.println("yylex: "+
	                 " char/(line+char) "+this.yytext.charno0()+"/"+this.yytext.lineno()+"+"+this.yytext.charno()+ 
	                 " /EOF/"); 	 
      }
 	return(lval1);
 }

 public void yyreturn(int type) {
    // token codes below 264 have shared Integer instances
    if (type >= 0 && type < 264) {
       this.yytokentype = YYtokentypes.Tokentype[type];
    } else {
       this.yytokentype = new Integer(type);
    }
 }

 public void yyreturn(Integer type) {
    this.yytokentype = type;
 }

 public StringBuffer yytext() {
    return this.yylval.text();
 }

}
