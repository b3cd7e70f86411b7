package com.cynotix.Log;

/**
 * Log stream that combines a {@link ConsoleStream} and a {@link FileStream}.
 */
public class ConsoleFileStream extends TeeStream
{
    public ConsoleFileStream(String iFilename)
    {
        super(new ConsoleStream(), new FileStream(iFilename));
    }

    public ConsoleFileStream(String iFilename, StreamCreationContext iContext)
    {
        super(new ConsoleStream(), new FileStream(iFilename, iContext));
    }

    public ConsoleFileStream(LogStream iOtherStream)
    {
        super(new ConsoleStream(), iOtherStream);
    }
}
