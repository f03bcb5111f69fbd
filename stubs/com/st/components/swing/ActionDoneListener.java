// Stand-in for the host program's class: the real host API is not available to this project.
package com.st.components.swing;

/**
 * Told by the host when an action it started is done
 */
public interface ActionDoneListener {

    /** An action consumed toConsume and gave result */
    void done(Object toConsume, Object result);

    /** An action consumed toConsume, gave result and produced toprod */
    void done(Object toConsume, Object result, Object toprod);
}
