/*
 * Says whether a message class is handled and supplies its raw message info.
 */
package app.core;

public interface MessageInfoFactory2 {
    
    boolean isSupported(Class type);
    
    RawMessageInfo getMessageInfo(Class type);
}
