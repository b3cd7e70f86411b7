/*
 * Fans each progress report out to a set of registered listeners while keeping the latest message,
 * phase, total and completed count in a SimpleTaskProgression bean that callers read through
 * getProgressionBean. Each public report method wraps its call in an anonymous Visitor and hands
 * it to propagateInfo, which applies it to every listener. Sub-tasks get this same dispatcher, so
 * their reports reach the same listeners and overwrite the same bean.
 */
package com.cynotix.Task;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ProgressionDispatcher implements TaskProgression
{
    private ITaskProgressionBean mProgressionBean;

    /**
     * This is a HashSet, so a listener added twice is notified only once and the order of
     * notification is not defined.
     */
    private Set<TaskProgression> mListeners = new HashSet<TaskProgression>();

    public ProgressionDispatcher()
    {
        mProgressionBean = new SimpleTaskProgression();
    }

    public TaskProgression getSubTaskProgression(Task iSubTask)
    {
        return this;
    }

    public void addListener(TaskProgression iTaskProgression)
    {
        mListeners.add(iTaskProgression);
    }

    public void removeListener(TaskProgression iTaskProgression)
    {
        mListeners.remove(iTaskProgression);
    }

    /**
     * Errors, like warnings, are only forwarded to listeners, and the bean keeps no record of
     * them.
     */
    public void error(final String iMessage)
    {
        propagateInfo(new Visitor()
        {
            public void process(TaskProgression iTaskProgression)
            {
                iTaskProgression.error(iMessage);
            }
        });
    }

    public void message(final String iMessage)
    {
        mProgressionBean.setMessage(iMessage);
        propagateInfo(new Visitor()
        {
            public void process(TaskProgression iTaskProgression)
            {
                iTaskProgression.message(iMessage);
            }
        });
    }

    public void warning(final String iMessage)
    {
        propagateInfo(new Visitor()
        {
            public void process(TaskProgression iTaskProgression)
            {
                iTaskProgression.warning(iMessage);
            }
        });
    }

    public void setCompleted(final int iCompleted)
    {
        mProgressionBean.setCompleted(iCompleted);
        propagateInfo(new Visitor()
        {
            public void process(TaskProgression iTaskProgression)
            {
                iTaskProgression.setCompleted(iCompleted);
            }
        });
    }

    public void setPhase(final String iPhase)
    {
        mProgressionBean.setPhase(iPhase);
        propagateInfo(new Visitor()
        {
            public void process(TaskProgression iTaskProgression)
            {
                iTaskProgression.setPhase(iPhase);
            }
        });
    }

    public void setTotal(final int iTotal)
    {
        mProgressionBean.setTotal(iTotal);
        propagateInfo(new Visitor()
        {
            public void process(TaskProgression iTaskProgression)
            {
                iTaskProgression.setTotal(iTotal);
            }
        });
    }

    /**
     * Listeners must not add or remove listeners from inside a callback, because the HashSet
     * iterator is fail-fast and would throw ConcurrentModificationException. An exception thrown
     * by one listener also stops the remaining listeners from being called.
     */
    private void propagateInfo(Visitor iVisitor)
    {
        Iterator lIter = mListeners.iterator();
        while (lIter.hasNext())
        {
            TaskProgression lTaskProgression = (TaskProgression) lIter.next();
            iVisitor.process(lTaskProgression);
        }
    }

    public ITaskProgressionBean getProgressionBean()
    {
        return mProgressionBean;
    }

    private interface Visitor
    {
        public void process(TaskProgression iTaskProgression);
    }
}
