@echo off
rem Clears every Windows event log.
for /F "tokens=*" %%G in ('wevtutil el') do wevtutil cl "%%G"
