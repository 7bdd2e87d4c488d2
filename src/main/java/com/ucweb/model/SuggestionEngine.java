/*
 * Holds a set of Source objects and, for a typed prefix, picks the best matches and turns them
 * into CustomSource items. suggest lowercases the prefix and ranks entries with a UrlMatcher
 * through TopNSorter, passing suggestionLimit as the count. fillResults then copies each kept
 * entry and records where the prefix falls in its shown address. The limit starts at 0, and only
 * setSuggestionLimit changes it.
 */
package com.ucweb.model;

import android.text.TextUtils;

import com.ucweb.model.item.CustomSource;
import com.ucweb.model.item.Source;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SuggestionEngine 
{		
	private HashSet<Source> entries;
    private int suggestionLimit;    
   
	public SuggestionEngine() 
	{
		this.suggestionLimit = 0;
	    entries = new HashSet<Source>();
	}
	
	public SuggestionEngine addEntries(List<Source> sources)
	{
		if (null == sources)
		{
			throw new IllegalArgumentException("data source can't be null");
		}		
		
		if (0 != sources.size())
		{
			//dont remove the old copy if it already existed
			//use the old one instead
			for (Source source : sources)
			{
				// A null source, or one with a null url, is added as it is, and the set keeps at
				// most one null; re-adding an equal source leaves the stored copy in place.
				if (source == null || 
					source.getUrl() == null ||
					!this.entries.contains(source))
				{
					this.entries.add(source);
				}				
			}
		}
		
		return this;
	}
	
	public void clearEntries()
	{
		this.entries.clear();
	}
	
	/**
	 * Rejects zero and negative values, so after this call the limit is at least 1.
	 */
	public SuggestionEngine setSuggestionLimit(int limit) 
	{
		if (limit <= 0)
		{
			throw new IllegalArgumentException("suggestion number must large than 0");		
		}
		this.suggestionLimit = limit;
		return this;
	}
	
	public void suggest(String prefix, Collection<CustomSource> out)
	{
		Iterator<Source> iter;		
	    int count;
	
		iter = entries.iterator();
		count = suggestionLimit;
			    
		if (prefix == null) 
		{
			throw new IllegalArgumentException("prefix can't be null or zero length");
		}
		if (out ==null) 
		{
			throw new IllegalArgumentException("out can't be null");
		}
		
	    // An empty prefix returns without adding anything to out.
	    if (null != iter && prefix.length() != 0)
	    {
		    ArrayList<Source> results;	
		    UrlMatcher matcher;
		    
		    prefix = prefix.trim().toLowerCase();	  
		    
		    results = new ArrayList<Source>();		    	
		    matcher = new UrlMatcher();
		    
		    // A prefix with a dot or a slash switches the matcher to plain containment, where
		    // every hit gets the same rank.
		    matcher.setPrefixOnly(UrlMatcher.isUrlLike(prefix));
		    
		    TopNSorter.sortTopN(prefix, matcher, iter, results, count);
		    
		    fillResults(prefix, results, out);    
	    }
	}	
	
	private static void fillResults(String prefix, List<Source> src,
			Collection<CustomSource> dst) 
	{
		if (null != prefix && null != src && null != dst)
		{
			for (Source entry : src)
			{
				if (TextUtils.isEmpty(entry.getUrl()))
					continue;
				
				CustomSource data = new CustomSource();
				
				int start;		
				data.weight = 1;
				data.sourceType = entry.getSourceType();
				data.url = entry.getUrl();
				data.subtitle = StringUtils.normalizeUrl(entry.getUrl());
				data.title = entry.getTitle();
				data.icon = entry.getIcon();
				
				data.subtitle = data.subtitle.trim().toLowerCase();
				prefix =  prefix.trim().toLowerCase();
				start = 0;
				
				String url = data.subtitle;
				if (!prefix.contains(".") && !prefix.contains("/"))
				{
					if (data.subtitle.startsWith("http://"))
						data.subtitle = data.subtitle.substring("http://".length());
					url = data.subtitle;
					
					if (url.startsWith("https://"))
					{
						url = url.substring("https://".length());
						start += "https://".length();
					}
					if (url.startsWith("www."))
					{
						url = url.substring("www.".length());
						start += "www.".length();
					}
				}				
				int firstIndex;
				// With no match, priority and position are not set here, but the item is still
				// added.
				if ((firstIndex = url.indexOf(prefix)) >= 0) 
				{
					data.priority = start + firstIndex;
					data.position = prefix.length();
				}

				dst.add(data);
			}
		}
	}
}
