import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
* This class enables to get data from an HTTP server.
* It implements a CGI client.
*/

public class HTMLAccess {

    /**
     * The space character is sent as this instead of '+', because '+' separates parameters.
     */
    static final char ENCODED_SPACE='~';
    /**
     * A reply beginning with this text is raised as an IOException carrying the whole reply.
     */
    static final String ERROR_TAG="ERROR FROM CGI";
    DataInputStream httpStream;
    /**
     * One buffer, shared by every read on this object.
     */
    byte[] buf=new byte[10000];

    /**
     * Constructor of the class HTMLAccess. It does nothing : nothing to initialize...
     */
    HTMLAccess(){
    }

    /**
     * Encodes a String to a format acceptable by the HTTP server.
     */
    static String cgiEncode(String str){
        int i1=0;
        int i2=0;
        // The output is limited to 10000 chars. Each input char takes 1 or 3, so at most 3333
        // non-alphanumeric chars fit.
        char[] buf=new char[10000];
        while(i1<str.length()){
            char c=str.charAt(i1++);
            if(Character.isLetterOrDigit(c))
                buf[i2++]=c;
            else if(c==' ')
                buf[i2++]=ENCODED_SPACE;
            else{
                // Other chars become '%' plus two uppercase hex digits. Example: '/' (0x2F) gives
                // "%2F", and '\n' gives "%0A" after zero-padding.
                buf[i2++]='%';
                String s=new String(Integer.toHexString(c).toUpperCase());
                if(s.length()==1)
                    s=new String("0"+s);
                s.getChars(0,2,buf,i2);
                i2+=2;
            }
        }
        return new String(buf,0,i2);
    }

    /**
     * Closes the network connection.
     */
    public void close() throws IOException{
        httpStream.close();
    }

    /**
     * Sends a request to the server without parameter.
     */
    public String read(String str1) throws MalformedURLException,IOException{
        URL u1=new URL(str1);
        URLConnection conn=u1.openConnection();
        httpStream=new DataInputStream(conn.getInputStream());
        int size=0;
        try{
            // Reads until the buffer is full or the stream ends, so a reply shorter than the
            // buffer is accepted. A failure closes the stream and is passed on.
            size=httpStream.readNBytes(buf,0,buf.length);
        }
        catch(IOException e){
            httpStream.close();
            throw e;
        }

        // Decoded with the platform charset over the bytes received.
        String s=new String(buf,0,size);
        if(s.regionMatches(0,ERROR_TAG,0,ERROR_TAG.length()))
            throw new IOException(s);

        return s;
    }

    /**
     * Sends a request to the server with only one parameter.
     */
    public String read(String str1,String str2) throws MalformedURLException,IOException{
        str2=cgiEncode(new String(str2));
        return read(new String(str1+"?"+str2));
    }

    /**
     * Sends a request to the server with only two parameters.
     */
    public String read(String str1,String str2,String str3) throws MalformedURLException,IOException{
        str2=cgiEncode(new String(str2));
        str3=cgiEncode(new String(str3));
        // Encoded parameters are joined with '+' after a single '?'.
        return read(new String(str1+"?"+str2+"+"+str3));
    }

    /**
     * Sends a request to the server with only three parameters.
     */
    public String read(String str1,String str2,String str3,String str4) throws MalformedURLException,IOException{
        str2=cgiEncode(new String(str2));
        str3=cgiEncode(new String(str3));
        str4=cgiEncode(new String(str4));
        return read(new String(str1+"?"+str2+"+"+str3+"+"+str4));
    }

}
