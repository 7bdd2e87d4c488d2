package com.ucweb.model;

import android.text.TextUtils;

import com.ucweb.model.item.Source;
import com.ucweb.util.StringUtils;

public final class UrlMatcher implements KeyExtractor
{
	public static final int wwwPrefixLength;
	private boolean prefixOnly;		
	
	static
	{
		wwwPrefixLength = "www.".length();
	}
	
	public UrlMatcher()
	{		
		prefixOnly = false;		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Comparable extractKey(Object key, Object item)
	{	
		final MatchResult mr;
		final Source data;		
		final String fullUrl;
		String url;
						
		if (key == null ||
			(data = (Source)item) == null ||
			data.getUrl() == null)
		{
			//we dont know anything about this one result			
			mr = null;
		}
		else
		{
			fullUrl = StringUtils.normalizeUrl(data.getUrl());
			if (prefixOnly)
			{	
				mr = fullUrl.indexOf((String)key) >= 0 ? new MatchResult(1, 1, fullUrl) : null;
			}
			else
			{
				int position = fullUrl.indexOf((String)key);
				if (position < 0)
				{
					mr = null;
				}				
				else 
				{	
					url = fullUrl;	
					int dotCounter = 0;
					int foundPosition = position;	
					
					if (url.startsWith("http"))
					{
						position = 4;	//position the cursor at the end of http		
						position += url.charAt(position) == 's' ? 1 : 0;
						if (url.charAt(position) == ':')
						{
							int lastSlashCount = 0;
							++position;//position the cursor right past the ':'
							for (; lastSlashCount < 2 && url.charAt(position) == '/'; ++lastSlashCount, ++position) {}
						}
						
						if (url.startsWith("www.", position))
							position += wwwPrefixLength;
						
						url = url.substring(position, url.length());
						foundPosition -= position;
					}
					else if (url.startsWith("www."))
					{
						//http wasnt found so check for leading www.
						url = url.substring(wwwPrefixLength);
						foundPosition -= wwwPrefixLength;
					}
					
					if (foundPosition < 0)
					{
						//the match lay inside the stripped prefix
						mr = null;
					}
					else
					{	
						//start at the match when it begins with a slash, else at the beginning
						position = '/' == url.charAt(foundPosition) ? foundPosition : 0;		
						// When the match begins with '/', rank is set to its offset, tail is 0 and
						// the loop does not run. Otherwise each dot before the match adds 1 to
						// rank and sets the tail to 0; with no dot, the tail is the offset of the
						// match.
						dotCounter = position == foundPosition ? position : 0;
						int tailStart = position == foundPosition ? foundPosition : 0;
						
						while (position < foundPosition)
						{ 
							if ('.' == url.charAt(position))
							{	
								++dotCounter;
								tailStart = foundPosition;
							}
							
							++position;
						}
						
						mr = new MatchResult(dotCounter, foundPosition - tailStart, url);	
					}
				}
			}
				
		}		
		
		return mr;		
	}		
	
	@SuppressWarnings("unchecked")
	public <K> void setPrefixOnly(K toggle)
	{
		// An argument that is not a Boolean fails the cast, and null fails when it is unboxed.
		prefixOnly = (Boolean)toggle;
	}
	
	public static boolean isUrlLike(String url)
	{
		// True for non-empty text that contains a dot or a slash, such as a.b or x/, but not abc.
		return !TextUtils.isEmpty(url) && (url.contains(".") || url.contains("/"));
	}
}
